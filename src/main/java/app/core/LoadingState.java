/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class LoadingState extends BaseState { public static final LoadingState INSTANCE = new LoadingState(); }

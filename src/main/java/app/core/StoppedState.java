/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class StoppedState extends BaseState { public static final StoppedState INSTANCE = new StoppedState(); }

/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class SkippedState extends BaseState { public static final SkippedState INSTANCE = new SkippedState(); }

/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class ClosedState extends BaseState { public static final ClosedState INSTANCE = new ClosedState(); }

/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class SuspendedState extends BaseState { public static final SuspendedState INSTANCE = new SuspendedState(); }

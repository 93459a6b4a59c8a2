package app.core;

/**
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
public final class WaitingState extends BaseState { public static final WaitingState INSTANCE = new WaitingState(); }

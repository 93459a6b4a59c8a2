/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class FlushingState extends BaseState { public static final FlushingState INSTANCE = new FlushingState(); }

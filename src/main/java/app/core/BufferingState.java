/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class BufferingState extends BaseState { public static final BufferingState INSTANCE = new BufferingState(); }

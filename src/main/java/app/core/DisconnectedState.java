/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class DisconnectedState extends BaseState { public static final DisconnectedState INSTANCE = new DisconnectedState(); }

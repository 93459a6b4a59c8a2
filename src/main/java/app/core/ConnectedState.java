/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class ConnectedState extends BaseState { public static final ConnectedState INSTANCE = new ConnectedState(); }

/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class IdleState extends BaseState { public static final IdleState INSTANCE = new IdleState(); }

/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class DrainingState extends BaseState { public static final DrainingState INSTANCE = new DrainingState(); }

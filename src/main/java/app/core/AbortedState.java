/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class AbortedState extends BaseState { public static final AbortedState INSTANCE = new AbortedState(); }

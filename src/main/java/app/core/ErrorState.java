/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class ErrorState extends BaseState { public static final ErrorState INSTANCE = new ErrorState(); }

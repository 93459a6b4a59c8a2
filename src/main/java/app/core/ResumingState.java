/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class ResumingState extends BaseState { public static final ResumingState INSTANCE = new ResumingState(); }

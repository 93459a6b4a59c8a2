/*
 * State marker that adds nothing to BaseState and is shared through one eagerly built INSTANCE.
 */
package app.core;

public final class QueuedState extends BaseState { public static final QueuedState INSTANCE = new QueuedState(); }

/*
 * Adds no fields or behaviour to BaseState; a single shared INSTANCE is created when the class
 * loads.
 */
package app.core;

public final class EmptyState extends BaseState { public static final EmptyState INSTANCE = new EmptyState(); }

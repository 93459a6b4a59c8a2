/*
 * Adds no fields or behaviour to BaseState; a single shared INSTANCE is created when the class
 * loads.
 */
package app.core;

public final class StartedState extends BaseState { public static final StartedState INSTANCE = new StartedState(); }

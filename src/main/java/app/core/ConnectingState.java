/*
 * Adds no fields or behaviour to BaseState; a single shared INSTANCE is created when the class
 * loads.
 */
package app.core;

public final class ConnectingState extends BaseState { public static final ConnectingState INSTANCE = new ConnectingState(); }

/*
 * Adds no fields or behaviour to BaseState; a single shared INSTANCE is created when the class
 * loads.
 */
package app.core;

public final class InitState extends BaseState { public static final InitState INSTANCE = new InitState(); }

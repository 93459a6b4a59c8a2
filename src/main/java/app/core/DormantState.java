/*
 * Adds no fields or behaviour to BaseState; a single shared INSTANCE is created when the class
 * loads.
 */
package app.core;

public final class DormantState extends BaseState { public static final DormantState INSTANCE = new DormantState(); }

package app.core;

/** Base of the State singletons in this package. */
public abstract class BaseState {
}

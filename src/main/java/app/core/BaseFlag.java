package app.core;

/** Base of the Flag singletons in this package. */
public abstract class BaseFlag {
}

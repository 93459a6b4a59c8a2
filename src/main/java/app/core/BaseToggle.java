package app.core;

/** Base of the Toggle singletons in this package. */
public abstract class BaseToggle {
}

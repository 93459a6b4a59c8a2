package app.core;

/** Base of the Visibility singletons in this package. */
public abstract class BaseVisibility {
}

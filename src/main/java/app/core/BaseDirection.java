package app.core;

/** Base of the Direction singletons in this package. */
public abstract class BaseDirection {
}

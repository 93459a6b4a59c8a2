package app.core;

/** Base of the SortDirection singletons in this package. */
public abstract class BaseSortDirection {
}

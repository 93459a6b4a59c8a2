/*
 * Two SortDirection instances, ascending and descending, that are told apart by identity.
 */
package app.core;

public final class SortDirection extends BaseSortDirection {
    public static final SortDirection ascending = new SortDirection();
    public static final SortDirection descending = new SortDirection();
}

/*
 * Holder for two lists whose references are kept as given, without copying.
 */
package app.core;

import java.util.List;

public final class ListPair2 {
    public final List left;
    public final List right;

    public ListPair2(List list, List list2) {
        this.left = list;
        this.right = list2;
    }
}

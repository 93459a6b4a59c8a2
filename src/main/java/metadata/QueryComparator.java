/*
 * Comparator whose mode is chosen by kind. Kind 0 orders FlagValues by the position of the first
 * Pair2 in the list whose first element is the value's FeatureInfo, matched by identity. Any other
 * kind orders Documents through a list of OrderBy: each field is compared in turn, scaled by its
 * direction, and the first nonzero result decides. Only kind 1 checks at construction that the
 * list includes a key ordering.
 */
package metadata;

import com.google.firestore.v1.Value;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import common.Pair2;

import dispatch.Checks;

import order.Directions;

import query.OrderBy;

import store.Document;
import store.FieldPath;
import store.MutableDocument;
import store.Values;

import util.ArrayUtilsKt;

public final class QueryComparator implements Comparator {
    public final int kind;
    public final List ordering;

    /**
     * Kinds other than 1, including kinds 2 and above that still compare Documents, store the list
     * without checking it.
     */
    public QueryComparator(List list, int i) {
        this.kind = i;
        if (i != 1) {
            this.ordering = list;
            return;
        }
        boolean z = false;
        // z turns true at the first OrderBy on KEY_PATH and stays true. For example, [name]
        // throws, while [name, key] passes.
        for (OrderBy orderBy : (List<OrderBy>) list) {
            if (!z && !orderBy.field.equals(FieldPath.KEY_PATH)) {
                continue;
            }
            z = true;
        }
        if (z) {
            this.ordering = list;
            return;
        }
        throw new IllegalArgumentException("QueryComparator needs to have a key ordering");
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compareTo;
        int i = 0;
        switch (this.kind) {
            case 0:
                FlagValue flagValue = (FlagValue) obj;
                Iterator it2 = this.ordering.iterator();
                int i2 = 0;
                // Finds the first matching position, or -1 if the info is not listed. For example,
                // with ordering [(A, x), (B, y)], a value with info B gets 1.
                while (true) {
                    if (!it2.hasNext()) {
                        i2 = -1;
                        break;
                    } else if (((Pair2) it2.next()).first == flagValue.getInfo()) {
                        break;
                    } else {
                        i2++;
                    }
                }
                Integer valueOf = Integer.valueOf(i2);
                FlagValue flagValue2 = (FlagValue) obj2;
                // Same search for the second value, with -1 as the default when nothing matches.
                int i3 = -1;
                Iterator it3 = this.ordering.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    } else if (((Pair2) it3.next()).first == flagValue2.getInfo()) {
                        i3 = i;
                        break;
                    } else {
                        i++;
                    }
                }
                // Compares the two positions, e.g. B against A compares 1 with 0.
                return ArrayUtilsKt.compareValues(valueOf, Integer.valueOf(i3));
            default:
                Document document = (Document) obj;
                Document document2 = (Document) obj2;
                Iterator it4 = this.ordering.iterator();
                while (true) {
                    if (!it4.hasNext()) {
                        compareTo = 0;
                        break;
                    }
                    OrderBy orderBy = (OrderBy) it4.next();
                    // The key ordering compares document keys directly, and the direction's
                    // modifier scales the result.
                    if (orderBy.field.equals(FieldPath.KEY_PATH)) {
                        compareTo = Directions.comparisonModifier(orderBy.direction) * ((MutableDocument) document).key.compareTo(((MutableDocument) document2).key);
                    } else {
                        Value value = ((MutableDocument) document).data.get(orderBy.field);
                        Value value2 = ((MutableDocument) document2).data.get(orderBy.field);
                        // Both documents must hold the field; Checks.check guards this before the
                        // values are compared.
                        Checks.check(value != null && value2 != null, "Trying to compare documents on fields that don't exist.");
                        compareTo = Directions.comparisonModifier(orderBy.direction) * Values.compare(value, value2);
                    }
                    // The first nonzero field decides. For example, with [age, key], two documents
                    // with the same age are ordered by key, and they come out 0 only when every
                    // ordering ties.
                    if (compareTo != 0) {
                        break;
                    }
                }
                return compareTo;
        }
    }
}

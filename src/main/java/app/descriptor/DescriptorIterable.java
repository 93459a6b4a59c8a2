/*
 * Makes an ElementDescriptor usable in a for-each loop by handing out a fresh DescriptorIterator
 * on each iterator() call.
 */
package app.descriptor;

import java.util.Iterator;

import marker.ReadOnlyMarker;

public final class DescriptorIterable implements Iterable, ReadOnlyMarker {

    public final int mode;

    public final ElementDescriptor descriptor;

    public DescriptorIterable(ElementDescriptor elementDesc, int i) {
        this.mode = i;
        this.descriptor = elementDesc;
    }

    public Iterator iterator() {
        // Mode 0 walks child descriptors; every other mode is turned into 1, so the iterator only
        // ever sees 0 or 1.
        switch (this.mode) {
            case 0:
                return new DescriptorIterator(this.descriptor, 0);
            default:
                return new DescriptorIterator(this.descriptor, 1);
        }
    }
}

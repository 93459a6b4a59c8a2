/*
 * Read-only iterator over the positions of an ElementDescriptor, returning either the child
 * descriptor or the string at each position. The index field counts the positions still to visit.
 * It starts at size(), and next turns it into the position size() - index before decrementing. For
 * size 3, the calls yield positions 0, 1 and 2, and then hasNext is false.
 */
package app.descriptor;

import java.util.Iterator;

import marker.ReadOnlyMarker;

public final class DescriptorIterator implements Iterator, ReadOnlyMarker {

    // mode 0 yields element descriptors, any other mode yields element strings
    public final int mode;

    public final ElementDescriptor descriptor;

    public int index;

    public DescriptorIterator(ElementDescriptor elementDesc, int i) {

        this.mode = i;

        // Both branches store the same descriptor and starting count, so the mode only changes
        // what next returns.
        if (i != 1) {
            this.descriptor = elementDesc;
            this.index = elementDesc.size();
            return;
        }

        this.descriptor = elementDesc;

        this.index = elementDesc.size();
    }

    public boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.index > 0;
            default:
                return this.index > 0;
        }
    }

    public Object next() {
        switch (this.mode) {
            case 0:
                // size() is read again on every call, so the positions stay in order only while
                // the descriptor's size does not change during iteration.
                return this.descriptor.getElement(this.descriptor.size() - this.index--);
            default:
                return this.descriptor.getStringAt(this.descriptor.size() - this.index--);
        }
    }

    /**
     * The iterator is read-only, so remove throws in every mode.
     */
    public void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}

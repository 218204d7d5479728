/*
 * Yields each int of an arithmetic sequence from first to finalElement by a fixed step, the last
 * value included. Emptiness is decided once in the constructor. After that, iteration stops by
 * matching finalElement exactly, so finalElement must be reachable from first in whole steps.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A specialized iterator for int ranges.
 */
public final class IntProgressionIterator implements Iterator {
    public int next;
    public final int finalElement;
    public boolean hasNext;
    public final int increment;
    public IntProgressionIterator(int first, int last, int step) {
        this.increment = step;
        this.finalElement = last;
        if (step > 0) {
            boolean z = first <= last;
            this.hasNext = z;
        } else {
            boolean z = first >= last;
            this.hasNext = z;
        }

        // When the progression is empty, next is set to finalElement and hasNext is false, so the
        // first nextInt call throws NoSuchElementException.
        this.next = this.hasNext ? first : this.finalElement;
    }

    public boolean hasNext() {
        return hasNext;
    }

    /**
     * Returns the next element in the iteration.
     */
    @Override
    public Object next() {
        return nextInt();
    }

    public int nextInt() {
        int value = next;
        // Trace with first 1, last 7 and step 3: the calls return 1, 4 and 7. At 7, hasNext turns
        // false and next stays at 7, so one more call throws.
        if (value == finalElement) {
            if (!hasNext) throw new NoSuchElementException();
            hasNext = false;
        } else {
            next += increment;
        }
        return value;
    }

    /**
     * Always throws, as the iterated progression is read-only.
     *
     * @throws UnsupportedOperationException always.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

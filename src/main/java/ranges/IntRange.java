package ranges;

public final class IntRange extends IntProgression {

    /**
     * Uses 1..0; any range with first greater than last is empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    /**
     * Creates a range from the specified [first] value to the specified [last] value.
     *
     * If the [first] value is greater than the [last] value then the resulting range will be empty.
     */

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    /**
     * Returns `true` if this range is empty, that is, its [first] value is greater than the [last] value.
     */
    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges are equal whatever their bounds, so 5..2 equals 1..0. hashCode
            // returns -1 for all of them to stay consistent with this.
            if (isEmpty() && ((IntRange)other).isEmpty()) return true;
            IntRange other1 = (IntRange) other;
            return first == other1.first && last == other1.last;
        }
        return false;
    }

    @Override
    public int hashCode() {
     if (isEmpty()) return -1;
     // For example, 1..3 hashes to 31 * 1 + 3 = 34.
     return  (31 * first) + last;
    }

    @Override
    public String toString() {
        // Empty ranges are not marked, so EMPTY prints as 1..0.
        return first + ".." + last;
    }
}

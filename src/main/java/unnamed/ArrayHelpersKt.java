/*
 * Array helpers: one renders length elements from offset as a bracketed, comma-separated string;
 * the other sets a half-open index range to null.
 */
package unnamed;

public abstract class ArrayHelpersKt {
    public static final String joinToString(Object[] array, int offset, int length, OwnerCollection owner) {
        StringBuilder sb = new StringBuilder(length * 3 + 2);
        sb.append("[");
        for (int i = 0; i < length; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            Object element = array[offset + i];
            // Identity comparison prints the owning collection as a placeholder rather than its
            // contents.
            if (element == owner) {
                sb.append("(this Collection)");
            }
            else {
                sb.append(element);
            }
        }
        return sb.append("]").toString();
    }

    public static final void fillWithNull(Object[] array, int fromIndex, int toIndex) {
        for (int i = fromIndex; i < toIndex; ++i) {
            array[i] = null;
        }
    }
}

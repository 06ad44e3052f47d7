/*
 * Java-callable forwards to Kotlin's collection-to-array helpers: one returns a new Object array,
 * and the other fills the given array or replaces it.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.internal.CollectionToArray;

public final class ArrayConversions {
    public static Object[] toObjectArray(Collection collection) {
        return CollectionToArray.toArray(collection);
    }

    public static Object[] toTypedArray(Collection collection, Object[] array) {
        return CollectionToArray.toArray(collection, array);
    }
}

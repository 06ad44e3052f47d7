/*
 * Merges two coroutine contexts; where keys match, second's elements replace first's.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Joins two coroutine contexts. */
public final class ContextCombiner {
    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}

/*
 * Yields the root view first and then, for a ViewGroup, every item of a NestedIterator built from
 * it.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

suspend fun SequenceScope<View>.walkTree(rootView: View) {
    yield(rootView)
    when(rootView) {
        is ViewGroup -> {
            yieldAll(NestedIterator(SelectorLambda(8, rootView)))
        }
    }
}

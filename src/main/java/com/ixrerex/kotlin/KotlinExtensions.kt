/*
 * Runs the block only when every argument is non-null, passing them in as non-null types. If any
 * argument is null, the block is skipped and null is returned, the same as when the block itself
 * returns null.
 */
package com.ixrerex.kotlin

inline fun <T1 : Any, T2 : Any, R : Any> safeLet(
    p1: T1?, p2: T2?, block: (T1, T2) -> R?
): R? = p1?.let {
    p2?.let {
        block(p1, p2)
    }
}

inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(
    p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?
): R? = p1?.let {
    p2?.let {
        p3?.let {
            block(p1, p2, p3)
        }
    }
}

inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> safeLet(
    p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: (T1, T2, T3, T4) -> R?
): R? = p1?.let {
    p2?.let {
        p3?.let {
            p4?.let {
                block(p1, p2, p3, p4)
            }
        }
    }
}

/*
 * Sends the holder's outcome to a Flutter result when run: kind 0 passes a ResultValue's value to
 * c, and any other kind passes a ResultError's code as text and its message to b.
 */
package unnamed

import io.flutter.plugin.common.a
import kotlin.jvm.internal.Ref

class ResultReplyRunnable(val result: a, val holder: Ref.ObjectRef<Any>, val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                result.c((holder.element as ResultValue).value)
                return
            }
            else -> {
                result.b((holder.element as ResultError).code.toString(), (holder.element as ResultError).message, null)
                return
            }
        }
    }
}

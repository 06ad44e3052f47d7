/*
 * Sets both shared boolean refs to true, so they stay true even if handle then throws, and then
 * passes the item, the enabled flag and the callback to owner.handle.
 */
package unnamed

import kotlin.jvm.internal.Ref

class FlagSetterAction(val firstFlag: Ref.BooleanRef, val secondFlag: Ref.BooleanRef, val owner: ItemHandler, val enabled: Boolean, val callback: HandlerCallback)
 : Function1<HandlerItem, Unit> {
    override fun invoke(item: HandlerItem) {
        firstFlag.element = true
        secondFlag.element = true
        owner.handle(item, enabled, callback)
    }
}

/*
 * Yields the child of the owner's state when that state is a ChildNode, or of each ChildNode in a
 * pending state's node list, in order; any other state, or a missing list, yields nothing.
 */
package unnamed

suspend fun SequenceScope<Any>.walkChain(owner: ChainOwner) {
    var state = ChainOwner.STATE.get(owner)
    when(state) {
        is ChildNode -> {
            yield(state.child)
        }
        is PendingState -> {
            val list = state.nodeList() ?: return
            // Starts at the node after the head, so the head itself is never yielded.
            var node = LinkedNode.NEXT.get(list) as LinkedNode
            // Walks the circular list until it is back at its head.
            while(node != list) {
                when(node) {
                    is ChildNode -> {
                        yield(node.child)
                        node = node.next()
                    }
                    else -> {
                        node = node.next()
                    }
                }
            }
        }
    }
}

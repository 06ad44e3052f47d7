package unnamed

/** The scope of a sequence builder, in which the tree walks yield. */
typealias SequenceIterator<T> = SequenceScope<T>

package unnamed

/** FragmentStateException under the name its subclass uses. */
typealias FragmentReport = FragmentStateException

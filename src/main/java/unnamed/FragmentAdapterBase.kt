package unnamed

import androidx.fragment.app.Fragment as o

/**
 * Passes both arguments unchanged to FragmentStateException and declares nothing of its own.
 */
abstract class FragmentAdapterBase(fragmentManager: o, message: String) : FragmentStateException(fragmentManager, message)

package unnamed

import androidx.fragment.app.Fragment as o

/**
 * Passes both arguments unchanged to FragmentReport and declares nothing of its own.
 */
class FragmentAdapterImpl(fragmentManager: o, message: String) : FragmentReport(fragmentManager, message)

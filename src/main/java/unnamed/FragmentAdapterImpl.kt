package unnamed

import androidx.fragment.app.Fragment

/**
 * Passes both arguments unchanged to FragmentReport and declares nothing of its own.
 */
class FragmentAdapterImpl(fragment: Fragment, message: String) : FragmentReport(fragment, message)

/*
 * Concrete FragmentStateException subclass that passes its fragment and message straight to the
 * superclass.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentAdapterImpl(fragment: Fragment, message: String) : FragmentStateException(fragment, message)

/*
 * Base for a view's saved state: it passes either a parcel with its class loader or the parent
 * state to AbsSavedState.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;

public abstract class AbstractSavedState extends AbsSavedState {
    public AbstractSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public AbstractSavedState(Parcelable superState) {
        super(superState);
    }
}

/*
 * Rebuilds SavedBooleanState objects from parcels whatever its kind holds; the overload without a
 * loader passes a null class loader on.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Creates a SavedBooleanState (kind 2) from a parcel. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new SavedBooleanState(parcel, loader);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SavedBooleanState(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        // Typed as SavedBooleanState[] so arrays read from a parcel have that element type.
        return new SavedBooleanState[size];
    }
}

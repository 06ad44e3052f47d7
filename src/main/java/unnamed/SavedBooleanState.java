/*
 * Saves one boolean alongside the superclass state in a Parcel. It is written as int 1 or 0 after
 * super.writeToParcel and read back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedBooleanState extends AbstractSavedState {
    public static final Parcelable.Creator<SavedBooleanState> CREATOR = new SavedStateCreator(2);
    public boolean value;

    public SavedBooleanState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Any int other than 1 reads as false.
        this.value = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.value ? 1 : 0);
    }

    public SavedBooleanState(Parcelable parcelable) {
        super(parcelable);
    }
}

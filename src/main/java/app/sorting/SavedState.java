/*
 * Parcelable saved state that adds one checked flag, written as int 1 or 0 after the superclass
 * data.
 */
package app.sorting;

import C.h_2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends Z.b_2 {
    public static final Parcelable.Creator<SavedState> CREATOR = new h_2(2);
    public boolean checked;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        classLoader = classLoader == null ? SavedState.class.getClassLoader() : classLoader;
        // Any int other than 1 reads as false. This read must follow super's read to match the
        // order used in writeToParcel.
        checked = parcel.readInt() == 1;
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(checked ? 1 : 0);
    }
}

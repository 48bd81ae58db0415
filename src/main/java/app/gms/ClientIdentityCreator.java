/*
 * Rebuilds a ClientIdentity from a parcel. It reads tagged fields up to the end position that
 * readHeader returns.
 */
package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import app.gmsparcel.ParcelReader;

import com.google.android.gms.common.internal.ClientIdentity;

public final class ClientIdentityCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int number = ParcelReader.readHeader(parcel);
        String packageName = null;
        int uid = 0;
        // Reads field headers until the end position is reached. Fields may appear in any order,
        // and unknown ones are skipped, so extra fields do not stop the read.
        while (parcel.dataPosition() < number) {
            int field = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id. For example, a header of
            // 0x00040002 gives id 2, which is read as the package name.
            int fieldId = (char) field;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipField(parcel, field);
                } else {
                    packageName = ParcelReader.readString(parcel, field);
                }
            } else {
                uid = ParcelReader.readInt(parcel, field);
            }
        }
        // Checks that reading ended at the end position.
        ParcelReader.checkEnd(parcel, number);
        // If a field is missing, its default is used: uid 0, package name null.
        return new ClientIdentity(uid, packageName);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ClientIdentity[size];
    }
}

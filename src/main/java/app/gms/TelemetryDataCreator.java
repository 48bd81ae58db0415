/*
 * Rebuilds a TelemetryData from a parcel. It reads an int field and a typed list of
 * MethodInvocation up to the header's end position.
 */
package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import app.gmsparcel.ParcelReader;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;

public final class TelemetryDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int number = ParcelReader.readHeader(parcel);
        ArrayList list = null;
        int number2 = 0;
        while (parcel.dataPosition() < number) {
            int field = parcel.readInt();
            // Id 1 is the int and id 2 is the list. Any other id is skipped.
            int fieldId = (char) field;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipField(parcel, field);
                } else {
                    // Each element is read with the MethodInvocation creator.
                    list = ParcelReader.readTypedList(parcel, field, MethodInvocation.CREATOR);
                }
            } else {
                number2 = ParcelReader.readInt(parcel, field);
            }
        }
        ParcelReader.checkEnd(parcel, number);
        // The arguments are in the order list, then int, which is the reverse of the field ids. If
        // field 2 is absent, the list is null. If field 1 is absent, the int is 0.
        return new TelemetryData(list, number2);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TelemetryData[size];
    }
}

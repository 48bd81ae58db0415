/*
 * Rebuilds a MethodInvocation from a parcel by reading tagged fields up to the end position taken
 * from the header.
 */
package app.gms;

import android.os.Parcel;
import android.os.Parcelable;

import app.gmsparcel.ParcelReader;

import com.google.android.gms.common.internal.MethodInvocation;

public final class MethodInvocationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int number = ParcelReader.readHeader(parcel);
        String packageName = null;
        String featureName = null;
        long number2 = 0;
        long number3 = 0;
        // Each local gets its default here, so a field that is absent keeps this value. Field 9
        // defaults to -1 and all the other numbers default to 0.
        int number4 = 0;
        int number5 = 0;
        int number6 = 0;
        int number7 = 0;
        int number8 = -1;
        while (parcel.dataPosition() < number) {
            int field = parcel.readInt();
            // Only the low 16 bits of the header select the field. Ids 1 to 9 are read and any
            // other id is skipped.
            int fieldId = (char) field;
            switch (fieldId) {
                case 1:
                    number4 = ParcelReader.readInt(parcel, field);
                    break;
                case 2:
                    number5 = ParcelReader.readInt(parcel, field);
                    break;
                case 3:
                    number6 = ParcelReader.readInt(parcel, field);
                    break;
                case 4:
                    number2 = ParcelReader.readLong(parcel, field);
                    break;
                case 5:
                    number3 = ParcelReader.readLong(parcel, field);
                    break;
                case 6:
                    packageName = ParcelReader.readString(parcel, field);
                    break;
                case 7:
                    featureName = ParcelReader.readString(parcel, field);
                    break;
                case 8:
                    number7 = ParcelReader.readInt(parcel, field);
                    break;
                case 9:
                    number8 = ParcelReader.readInt(parcel, field);
                    break;
                default:
                    ParcelReader.skipField(parcel, field);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, number);
        // The constructor arguments follow the field ids 1 to 9 in order: three ints, two longs,
        // two strings, then two ints.
        return new MethodInvocation(number4, number5, number6, number2, number3, packageName, featureName, number7, number8);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new MethodInvocation[size];
    }
}

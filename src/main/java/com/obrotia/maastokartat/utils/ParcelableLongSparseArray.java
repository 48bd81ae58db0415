package com.obrotia.maastokartat.utils;

import android.os.Parcel;
import android.os.Parcelable;

import s.v_2;

/**
 * A parcelable long sparse array intended to work only between {@link Integer} values. Can't be
 * used with any other valueClass.
 */
public class ParcelableLongSparseArray extends v_2 implements Parcelable {

    public static final Parcelable.Creator<ParcelableLongSparseArray> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<ParcelableLongSparseArray>() {

            @Override
            public ParcelableLongSparseArray createFromParcel(Parcel in) {
                v_2 out =
                        new ParcelableLongSparseArray(0);
                int size = in.readInt();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        long key = in.readLong();
                        Integer value = in.readInt();
                        out.i(key, value);
                    }
                }

                return (ParcelableLongSparseArray) out;
            }

            @Override
            public ParcelableLongSparseArray[] newArray(int size) {
                return new ParcelableLongSparseArray[size];
            }
        };
    }

    public ParcelableLongSparseArray() {
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int size = k();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeLong(h(i));
            out.writeInt((Integer) l(i));
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public ParcelableLongSparseArray(int initialCapacity) {
    }
}

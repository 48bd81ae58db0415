/*
 * Parcels a long-keyed sparse array whose values must be Integers. writeToParcel writes the size
 * and then each key and value in index order, and CREATOR reads them back in that same order. For
 * example, {5→7, 9→1} is written as 2, 5, 7, 9, 1.
 */
package com.obrotia.maastokartat.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.LongSparseArray;

/**
 * A parcelable long sparse array intended to work only between {@link Integer} values. Can't be
 * used with any other valueClass.
 */
public class ParcelableLongSparseArray extends LongSparseArray implements Parcelable {

    public static final Parcelable.Creator<ParcelableLongSparseArray> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<ParcelableLongSparseArray>() {

            @Override
            public ParcelableLongSparseArray createFromParcel(Parcel in) {
                LongSparseArray out =
                        new ParcelableLongSparseArray(0);
                // The size must be read first because writeToParcel writes it before any pair.
                int size = in.readInt();
                // A size of zero or less reads no pairs and yields an empty array.
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        long key = in.readLong();
                        // Each key must be read before its value, matching the writer's order.
                        Integer value = in.readInt();
                        out.put(key, value);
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
        int size = size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            out.writeLong(keyAt(i));
            // A value that is not an Integer throws ClassCastException, and a null value fails
            // when it is unboxed.
            out.writeInt((Integer) valueAt(i));
        }
    }

    @Override
    public final int describeContents() {
        // The parcel holds only numbers and no file descriptors.
        return 0;
    }

    public ParcelableLongSparseArray(int initialCapacity) {
    }
}

/*
 * Lets Parcels carry an ArrayList of Strings through an Intent. writeToParcel hands the list to
 * CODEC, and CREATOR builds a new wrapper from what the same codec reads back, so writing and
 * reading must follow one element format.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.codec.ArrayListParceler;

import java.util.ArrayList;

/**
 * Parcelable wrapper for an ArrayList of Strings (the image paths passed between screens). It
 * writes the count, then each String, through the ArrayListParceler codec.
 */
public class ArrayListParcelable implements Parcelable, ParcelHolder<ArrayList<String>> {

    /**
     * readElement and writeElement must stay symmetric, one String per element; a non-String
     * element in list fails with ClassCastException on write.
     */
    public static final ArrayListParceler<String> CODEC = new ArrayListParceler<String>() {
        @Override
        public Object readElement(Parcel parcel) {
            return parcel.readString();
        }

        @Override
        public void writeElement(Object o, Parcel parcel) {
            parcel.writeString((String) o);
        }
    };

    public ArrayList<String> list;

    public ArrayListParcelable(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public ArrayList<String> getParcel() {
        return list;
    }

    public static final Parcelable.Creator<ArrayListParcelable> CREATOR = new Parcelable.Creator<ArrayListParcelable>() {
        @Override
        public ArrayListParcelable createFromParcel(Parcel parcel) {
            // The unchecked cast relies on CODEC.read returning an ArrayList; getParcel later
            // hands that list to Parcels.unwrap.
            return new ArrayListParcelable((ArrayList<String>) CODEC.read(parcel));
        }

        @Override
        public ArrayListParcelable[] newArray(int size) {
            return new ArrayListParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        CODEC.write(list, parcel);
    }
}

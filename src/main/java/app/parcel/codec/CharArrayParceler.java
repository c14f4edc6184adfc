/*
 * Writes a char array as a length prefix followed by Parcel's own array encoding and reads it
 * back, using -1 as the prefix for null.
 */
package app.parcel.codec;

import android.os.Parcel;

import app.parcel.Parceler;

public class CharArrayParceler implements Parceler {
    @Override
    public Object read(Parcel parcel) {
        int length = parcel.readInt();
        // A length of -1 stands for a null array
        if (length == -1) {
            return null;
        }
        // Sized from the prefix because readCharArray fills an existing array, whose length must
        // match the stored one.
        char[] array = new char[length];
        parcel.readCharArray(array);
        return array;
    }

    @Override
    public void write(Object o, Parcel parcel) {
        char[] array = (char[]) o;
        if (array == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(array.length);
        parcel.writeCharArray(array);
    }
}

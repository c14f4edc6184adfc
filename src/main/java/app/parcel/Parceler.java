package app.parcel;

import android.os.Parcel;

/**
 * Reads one value from a Parcel and writes it back, in the same order. The codec/ classes
 * implement it.
 */
public interface Parceler {
    Object read(Parcel parcel);

    void write(Object o, Parcel parcel);
}

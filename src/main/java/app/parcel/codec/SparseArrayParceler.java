package app.parcel.codec;

import android.os.Parcel;
import android.util.SparseArray;

import app.parcel.Parcels;
import app.parcel.Parceler;
import app.parcel.ParcelHolder;

/**
 * Writes the size, then each key followed by its value wrapped as a Parcelable. A size of -1 marks
 * null.
 */
public abstract class SparseArrayParceler implements Parceler {
    @Override
    public Object read(Parcel parcel) {
        int length = parcel.readInt();
        // A negative length stands for a null array
        if (length < 0) {
            return null;
        }
        // Presized to length. append suits this because write emits keys in ascending keyAt order.
        SparseArray sparseArray = new SparseArray(length);
        for (int i = 0; i < length; i++) {
            // The key is read before the value, matching write. The wrapper is rebuilt with
            // ParcelHolder's class loader.
            sparseArray.append(parcel.readInt(), Parcels.unwrap(parcel.readParcelable(ParcelHolder.class.getClassLoader())));
        }
        return sparseArray;
    }

    @Override
    public void write(Object o, Parcel parcel) {
        SparseArray sparseArray = (SparseArray) o;
        if (sparseArray == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            parcel.writeInt(sparseArray.keyAt(i));
            parcel.writeParcelable(Parcels.wrap(sparseArray.valueAt(i)), 0);
        }
    }
}

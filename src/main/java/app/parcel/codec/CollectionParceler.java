/*
 * Template that writes a collection as its size followed by each element in iteration order. It
 * reads the collection back by adding that many elements to the one newCollection supplies.
 * Subclasses choose the collection class and the encoding of each element.
 */
package app.parcel.codec;

import android.os.Parcel;

import app.parcel.Parceler;

import java.util.Collection;

public abstract class CollectionParceler<T, C extends Collection<T>> implements Parceler {
    public abstract C newCollection();

    public abstract T readElement(Parcel parcel);

    public abstract void writeElement(T t, Parcel parcel);

    @Override
    public Object read(Parcel parcel) {
        int length = parcel.readInt();
        // A length of -1 stands for a null collection
        if (length == -1) {
            return null;
        }
        // Elements come back in the order they were written, though a set target may order or
        // iterate them differently.
        C list = newCollection();
        for (int i = 0; i < length; i++) {
            list.add(readElement(parcel));
        }
        return list;
    }

    @Override
    public void write(Object o, Parcel parcel) {
        C list = (C) o;
        if (list == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for (T t : list) {
            writeElement(t, parcel);
        }
    }
}

/*
 * Supplies an empty LinkedList for CollectionParceler's read loop to fill.
 */
package app.parcel.codec;

import java.util.Collection;
import java.util.LinkedList;

public abstract class LinkedListParceler<T> extends CollectionParceler {
    @Override
    public Collection newCollection() {
        return new LinkedList();
    }
}

/*
 * Supplies an empty HashSet for CollectionParceler's read loop to fill.
 */
package app.parcel.codec;

import java.util.Collection;
import java.util.HashSet;

public abstract class HashSetParceler<T> extends CollectionParceler {
    @Override
    public Collection newCollection() {
        return new HashSet();
    }
}

/*
 * Supplies an empty LinkedHashSet, which keeps elements in the order they are read.
 */
package app.parcel.codec;

import java.util.Collection;
import java.util.LinkedHashSet;

public abstract class LinkedHashSetParceler<T> extends CollectionParceler {
    @Override
    public Collection newCollection() {
        return new LinkedHashSet();
    }
}

/*
 * Supplies an empty TreeSet, so elements read back are kept sorted by natural order.
 */
package app.parcel.codec;

import java.util.Collection;
import java.util.TreeSet;

public abstract class TreeSetParceler<T> extends CollectionParceler {
    @Override
    public Collection newCollection() {
        return new TreeSet();
    }
}

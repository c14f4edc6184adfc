/*
 * Supplies an empty ArrayList for CollectionParceler's read loop to fill.
 */
package app.parcel.codec;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ArrayListParceler<T> extends CollectionParceler {
    @Override
    public Collection newCollection() {
        return new ArrayList();
    }
}

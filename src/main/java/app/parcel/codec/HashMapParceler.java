/*
 * Supplies an empty HashMap for MapParceler's read loop to fill.
 */
package app.parcel.codec;

import java.util.HashMap;
import java.util.Map;

public abstract class HashMapParceler<K, V> extends MapParceler {
    @Override
    public Map newMap() {
        return new HashMap();
    }
}

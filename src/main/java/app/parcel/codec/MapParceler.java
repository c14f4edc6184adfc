/*
 * Template that writes a map as its entry count followed by each key and then its value. It
 * rebuilds the map into the one newMap supplies. Subclasses give the key and value encodings, and
 * read must consume them in the order write produced them.
 */
package app.parcel.codec;

import android.os.Parcel;

import app.parcel.Parceler;

import java.util.Map;

public abstract class MapParceler<K, V, M extends Map<K, V>> implements Parceler {
    public abstract M newMap();

    public abstract K readKey(Parcel parcel);

    public abstract V readValue(Parcel parcel);

    public abstract void writeKey(K k, Parcel parcel);

    public abstract void writeValue(V v, Parcel parcel);

    @Override
    public Object read(Parcel parcel) {
        int length = parcel.readInt();
        // A length of -1 stands for a null map
        if (length == -1) {
            return null;
        }
        M map = newMap();
        for (int i = 0; i < length; i++) {
            // Java evaluates put's arguments left to right, so each key is read before its value,
            // as written.
            map.put(readKey(parcel), readValue(parcel));
        }
        return map;
    }

    @Override
    public void write(Object o, Parcel parcel) {
        M map = (M) o;
        if (map == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(map.size());
        for (Map.Entry<K, V> entry : map.entrySet()) {
            writeKey(entry.getKey(), parcel);
            writeValue(entry.getValue(), parcel);
        }
    }
}

/*
 * Growable list of object slots addressed by index, with index 0 filled with null at construction,
 * so later appends start at index 1. Slots can be reserved with the EMPTY marker and filled later
 * through insert. indexOf matches by identity (==), not equals, and returns -1 when nothing
 * matches.
 */
package app.parcel;

import java.util.ArrayList;
import java.util.List;

public final class ObjectSlots {
    public final List<Object> items;

    public ObjectSlots() {
        this.items = new ArrayList();
        appendNull(null);
    }

    public boolean hasIndex(int index) {
        return index < this.items.size();
    }

    public <T> T get(int index) {
        return (T) this.items.get(index);
    }

    public int indexOf(Object object) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    public boolean isEmptyAt(int index) {
        return this.items.get(index) == EMPTY;
    }

    public int appendEmpty() {
        this.items.add(EMPTY);
        return this.items.size() - 1;
    }

    // Marks a slot that has been reserved but not yet filled
    public static final Object EMPTY = new Object();

    // Always stores null; the argument is not used
    public int appendNull(Object object) {
        this.items.add(null);
        return this.items.size() - 1;
    }

    /**
     * Replaces an existing slot, or appends when index equals size; a larger index makes
     * ArrayList.add throw.
     */
    public void insert(int index, Object object) {
        if (this.items.size() > index) {
            this.items.remove(index);
        }
        this.items.add(index, object);
    }
}

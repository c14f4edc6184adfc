/*
 * Exposes the object an implementation wraps through getParcel.
 */
package app.parcel;

public interface ParcelHolder<T> {
    T getParcel();
}

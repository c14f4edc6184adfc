package app.parcel;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Wraps an object into a Parcelable for an Intent extra, and unwraps it again. A class X is wrapped
 * by its X$$Parcelable; an ArrayList of Strings by ArrayListParcelable.
 */
public final class Parcels {

    public static <T> T unwrap(Parcelable input) {
        if (input == null) {
            return null;
        }
        return ((ParcelHolder<T>) input).getParcel();
    }

    public static Parcelable wrap(Object input) {
        if (input == null) {
            return null;
        }
        if (input instanceof ArrayList) {
            return new ArrayListParcelable((ArrayList<String>) input);
        }
        Class<?> type = input.getClass();
        try {
            Class<?> wrapper = Class.forName(type.getName() + "$$Parcelable", true, type.getClassLoader());
            return (Parcelable) wrapper.getConstructor(type).newInstance(input);
        } catch (ReflectiveOperationException e) {
            throw new ParcelException("Unable to create the Parcelable wrapper for " + type.getName(), e);
        }
    }
}

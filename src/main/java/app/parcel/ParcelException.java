/*
 * Unchecked exception that carries a message and, optionally, its cause.
 */
package app.parcel;

public class ParcelException extends RuntimeException {
    public ParcelException(String message) {
        super(message);
    }

    public ParcelException(String message, Exception e) {
        super(message, e);
    }
}

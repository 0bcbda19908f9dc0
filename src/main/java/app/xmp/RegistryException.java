/*
 * Checked exception carrying an int error code; the two constructors take message, code and cause
 * in different orders.
 */
package app.xmp;

public final class RegistryException extends Exception {
    public final int errorCode;
    public RegistryException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public RegistryException(int errorCode, Exception cause, String message) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}

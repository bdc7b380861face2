package de.lorsatec.android.securestoragelibrary;

/**
 * Thrown by the library; the type tells a key store failure from a cipher failure and from the
 * library's own checks.
 */
public class SecureStorageException extends Exception {

    public enum ExceptionType {
        KEYSTORE_EXCEPTION,
        CRYPTO_EXCEPTION,
        INTERNAL_LIBRARY_EXCEPTION
    }

    private final ExceptionType type;

    public SecureStorageException(String message, Throwable cause, ExceptionType type) {
        super(message, cause);
        this.type = type;
    }

    public ExceptionType getType() {
        return type;
    }
}

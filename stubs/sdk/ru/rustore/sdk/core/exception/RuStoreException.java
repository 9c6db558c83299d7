// Stand-in of the RuStore SDK for this machine (no RuStore app here to serve it).
package ru.rustore.sdk.core.exception;

/** An error reported by the RuStore app. */
public class RuStoreException extends RuntimeException {
    public RuStoreException(String message) {
        super(message);
    }
}

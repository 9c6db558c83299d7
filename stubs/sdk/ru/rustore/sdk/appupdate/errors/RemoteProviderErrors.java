// Stand-in of the RuStore SDK for this machine (no RuStore app here to serve it).
package ru.rustore.sdk.appupdate.errors;

import ru.rustore.sdk.core.exception.RuStoreException;

/** Turns an error code and message from the RuStore app's update provider into an exception. */
public final class RemoteProviderErrors {
    public static final RemoteProviderErrors INSTANCE = new RemoteProviderErrors();

    private RemoteProviderErrors() {
    }

    public RuStoreException toRuStoreException(int code, String message) {
        return new RuStoreException("RuStore update provider error " + code + ": " + message);
    }
}

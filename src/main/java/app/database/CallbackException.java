/*
 * Wraps a throwable raised inside a callback together with the integer id passed at construction,
 * and reports that throwable as its cause.
 */
package app.database;

import app.core.MessageFormatter;

public final class CallbackException extends RuntimeException {
    public final Throwable cause;
    public final int callbackId;

    public CallbackException(int i, Throwable th) {
        super(th);
        MessageFormatter.checkName(i, "callbackName");
        this.callbackId = i;
        this.cause = th;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.cause;
    }
}

/*
 * MapError variant that carries the Throwable behind the error, so code receiving a MapError can
 * read the underlying exception.
 */
package ru.brisarex.geo.data;

import androidx.work.impl.utils.futures.a_2;

public final class InternalMapError extends MapError {
    private final Throwable throwable;

    public InternalMapError(Throwable throwable) {
        super();
        a_2.q(throwable, "throwable");
        this.throwable = throwable;
    }

    public final Throwable getThrowable() {
        return this.throwable;
    }
}

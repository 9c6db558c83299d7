/*
 * A checked exception carrying a message and an HTTP status code. getMessage returns the stored
 * field, which is the same string given to super, and getHttpStatusCode exposes the code.
 */
package com.vk.push.core.network.exception;

import androidx.work.impl.utils.futures.a_2;

public final class VkpnsRequestException extends Exception {
    public final String message;
    public final int httpStatusCode;

    public VkpnsRequestException(String message, int httpStatusCode) {
        super(message);
        a_2.q(message, "message");
        this.message = message;
        this.httpStatusCode = httpStatusCode;
    }

    public final int getHttpStatusCode() {
        return this.httpStatusCode;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}

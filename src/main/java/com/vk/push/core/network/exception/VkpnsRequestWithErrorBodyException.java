/*
 * A checked exception whose message is the error prefixed with "Request ended with: ", so
 * "timeout" reads "Request ended with: timeout". It also stores a separate integer code, read
 * through getCode.
 */
package com.vk.push.core.network.exception;

import androidx.work.impl.utils.futures.a_2;

public final class VkpnsRequestWithErrorBodyException extends Exception {
    public final int code;

    public VkpnsRequestWithErrorBodyException(String error, int code) {
        super("Request ended with: " + error);
        a_2.q(error, "error");
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}

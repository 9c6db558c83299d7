/*
 * An unchecked IllegalStateException subclass that carries only a message, passed to super before
 * a_2.q runs on it.
 */
package com.vk.push.core.base.exception;

import androidx.work.impl.utils.futures.a_2;

public final class HostIsNotMasterException extends IllegalStateException {
    public HostIsNotMasterException(String message) {
        super(message);
        a_2.q(message, "message");
    }
}

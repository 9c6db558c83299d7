/*
 * A Logger that discards every message: each level method only runs a_2.q on its message and
 * writes nothing. createLogger(String) returns this same instance rather than a new tagged logger.
 */
package com.vk.push.common;

import androidx.work.impl.utils.futures.a_2;

public final class EmptyLogger implements Logger {
    @Override
    public Logger createLogger(Object obj) {
        // Delegates to the interface's default implementation, passing this logger as the
        // receiver.
        return Logger.DefaultImpls.createLogger(this, obj);
    }

    @Override
    public Logger createLogger(String tag) {
        a_2.q(tag, "tag");
        return this;
    }

    @Override
    public void debug(String log, Throwable e) {
        a_2.q(log, "message");
    }

    @Override
    public void error(String log, Throwable e) {
        a_2.q(log, "message");
    }

    @Override
    public void info(String log, Throwable e) {
        a_2.q(log, "message");
    }

    @Override
    public void verbose(String log, Throwable e) {
        a_2.q(log, "message");
    }

    @Override
    public void warn(String log, Throwable e) {
        a_2.q(log, "message");
    }
}

// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.common;

import android.util.Log;

/** Logger that writes to logcat under its tag; child loggers append their tag to it. */
public final class DefaultLogger implements Logger {
    private final String tag;

    public DefaultLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public Logger createLogger(String tag) {
        return new DefaultLogger(this.tag + ":" + tag);
    }

    @Override
    public void debug(String log, Throwable e) {
        Log.d(tag, log, e);
    }

    @Override
    public void error(String log, Throwable e) {
        Log.e(tag, log, e);
    }

    @Override
    public void info(String log, Throwable e) {
        Log.i(tag, log, e);
    }

    @Override
    public void verbose(String log, Throwable e) {
        Log.v(tag, log, e);
    }

    @Override
    public void warn(String log, Throwable e) {
        Log.w(tag, log, e);
    }
}

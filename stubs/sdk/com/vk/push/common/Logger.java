// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.common;

/** Tagged logger of the VK push SDK; each level takes a message and an optional throwable. */
public interface Logger {
    default Logger createLogger(Object obj) {
        return DefaultImpls.createLogger(this, obj);
    }

    Logger createLogger(String tag);

    void debug(String log, Throwable e);

    void error(String log, Throwable e);

    void info(String log, Throwable e);

    void verbose(String log, Throwable e);

    void warn(String log, Throwable e);

    default void error(String log) {
        error(log, null);
    }

    default void info(String log) {
        info(log, null);
    }

    /** Default bodies, named as Kotlin compiles them for Java implementers. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static Logger createLogger(Logger logger, Object obj) {
            return logger.createLogger(obj.getClass().getSimpleName());
        }
    }
}

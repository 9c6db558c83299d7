/*
 * ThreadFactory that gives each new thread the single name passed to the constructor and sets its
 * daemon flag as configured, so all threads it creates share one name.
 */
package threads;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {

    public final String name;

    public final boolean daemon;

    public DaemonThreadFactory(
            String name,
            boolean daemon
    ) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String name = this.name;
        Thread result = new Thread(runnable, name);
        // setDaemon only works before a thread starts, which always holds here because the thread
        // was just created.
        result.setDaemon(daemon);
        return result;
    }

}

package app.push3;

import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import com.vk.push.common.Logger;

import push.PushTokenStore;

public final class ClientServiceDataDispatcher {
    public final Logger logger;

    static {
        i_2.a(-2, 1, 4);
    }

    // The first argument is the SDK's client data store (merged by R8 into app.bridge.PreferenceDao,
    // a WorkManager copy that stays out of the build); it is not read here.
    public ClientServiceDataDispatcher(Object preferenceDao, PushTokenStore pushStorage, Logger logger) {
        a_2.q(pushStorage, "pushStorage");
        a_2.q(logger, "logger");
        // A child logger tagged with this class name is stored, not the logger passed in.
        this.logger = logger.createLogger("ClientServiceDataDispatcher");
    }
}

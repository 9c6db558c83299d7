package app.push3;

import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import app.bridge.PreferenceDao;

import com.vk.push.common.Logger;

import push.PushTokenStore;

public final class ClientServiceDataDispatcher {
    public final Logger logger;

    static {
        i_2.a(-2, 1, 4);
    }

    public ClientServiceDataDispatcher(PreferenceDao preferenceDao, PushTokenStore pushStorage, Logger logger) {
        a_2.q(pushStorage, "pushStorage");
        a_2.q(logger, "logger");
        // A child logger tagged with this class name is stored, not the logger passed in.
        this.logger = logger.createLogger("ClientServiceDataDispatcher");
    }
}

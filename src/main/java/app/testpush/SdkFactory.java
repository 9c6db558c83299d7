/*
 * Assembles an SdkClient from the service locator's shared singletons plus objects built anew on
 * each call.
 */
package app.testpush;

import androidx.work.impl.utils.futures.a_2;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import push.PushTokenStore;

import app.bridge.InsetsHandler;

import m5.SdkClient;

import app.fetch.FetchCoordinator;

import app.push3.ClientServiceDataDispatcher;

public abstract class SdkFactory {
    public static final Logger logger = null;

    static {
        new DefaultLogger("VkpnsClientSdk");
    }

    /**
     * Each call makes a new ClientInfoCoroutine and FetchCoordinator but reuses the locator's
     * network client, token store and provider; it throws IllegalStateException when the shared
     * client is null.
     */
    public static SdkClient createClient(Logger logger) {
        a_2.q(logger, "logger");
        InsetsHandler networkClient = ServiceLocator.getNetworkClient();
        ClientServiceDataDispatcher tokenStore = ServiceLocator.getTokenStore();
        ClientInfoCoroutine appInfoProvider = new ClientInfoCoroutine(1, null);
        PushTokenStore httpProvider = ServiceLocator.getProvider();
        Logger logger2 = ModuleHolder.logger;
        // The coordinator gets the same provider instance as httpProvider, since getProvider
        // returns one lazily created value.
        FetchCoordinator fetchCoordinator = new FetchCoordinator(networkClient, ServiceLocator.getProvider(), logger);
        return new SdkClient(tokenStore, appInfoProvider, networkClient, httpProvider, fetchCoordinator, logger);
    }
}

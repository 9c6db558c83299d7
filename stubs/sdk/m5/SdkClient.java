// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package m5;

import app.fetch.FetchCoordinator;
import app.testpush.ClientInfoCoroutine;

import com.vk.push.common.Logger;

import push.PushTokenStore;

/**
 * The push client that SdkFactory.createClient builds from the module's parts (the token store
 * and the network client are the module's, app.push3.ClientServiceDataDispatcher and
 * app.bridge.InsetsHandler; typed Object so that this stand-in builds without them).
 */
public final class SdkClient {
    public final Object tokenStore;
    public final ClientInfoCoroutine appInfoProvider;
    public final Object networkClient;
    public final PushTokenStore httpProvider;
    public final FetchCoordinator fetchCoordinator;
    public final Logger logger;

    public SdkClient(Object tokenStore, ClientInfoCoroutine appInfoProvider, Object networkClient,
            PushTokenStore httpProvider, FetchCoordinator fetchCoordinator, Logger logger) {
        this.tokenStore = tokenStore;
        this.appInfoProvider = appInfoProvider;
        this.networkClient = networkClient;
        this.httpProvider = httpProvider;
        this.fetchCoordinator = fetchCoordinator;
        this.logger = logger;
    }
}

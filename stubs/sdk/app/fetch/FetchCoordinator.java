// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package app.fetch;

import com.vk.push.common.Logger;

import push.PushTokenStore;

/**
 * Coordinates the client's token fetches over the network client (app.bridge.InsetsHandler, typed
 * Object so that this stand-in builds without it) and the token provider.
 */
public final class FetchCoordinator {
    public final Object networkClient;
    public final PushTokenStore provider;
    public final Logger logger;

    public FetchCoordinator(Object networkClient, PushTokenStore provider, Logger logger) {
        this.networkClient = networkClient;
        this.provider = provider;
        this.logger = logger.createLogger("FetchCoordinator");
    }
}

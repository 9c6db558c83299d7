/*
 * Serves process-wide singletons for the push SDK, each created by a factory on first request and
 * then reused. getNetworkClient first forces the shared client from ClientHolder and throws while
 * that client is null, so the network client is only handed out once it exists.
 */
package app.testpush;

import androidx.work.impl.utils.futures.a_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import push.PushTokenStore;

import app.bridge.InsetsHandler;

import okhttp3.OkHttpClient;

import q5.Factories;

import app.push3.ClientServiceDataDispatcher;

public abstract class ServiceLocator {
    public static final Logger logger = new DefaultLogger("VkpnsClientSdk");
    public static final Lazy provider$delegate;
    public static final Lazy networkClient$delegate;
    public static final Lazy settings$delegate;
    public static final Lazy tokenStore$delegate;

    static {
        // Kotlin's lazy without a mode is synchronized, so these three are built once even under
        // concurrent first calls.
        provider$delegate = LazyKt.lazy(Factories.PROVIDER_FACTORY);
        networkClient$delegate = LazyKt.lazy(Factories.NETWORK_FACTORY);
        // Settings alone are requested with LazyThreadSafetyMode.NONE instead of the default
        // synchronized mode.
        settings$delegate = a_2.L(LazyThreadSafetyMode.NONE, Factories.SETTINGS_FACTORY);
        tokenStore$delegate = LazyKt.lazy(Factories.TOKEN_STORE_FACTORY);
    }

    public static ClientServiceDataDispatcher getTokenStore() {
        return (ClientServiceDataDispatcher) tokenStore$delegate.getValue();
    }

    public static PushTokenStore getProvider() {
        return (PushTokenStore) provider$delegate.getValue();
    }

    public static InsetsHandler getNetworkClient() {
        // Reading the holder runs the client factory on the first call; a null result stops here
        // with the init message.
        OkHttpClient value = (OkHttpClient) ClientHolder.clientHolder.getValue();
        if (value == null) {
            throw new IllegalStateException("CommonModule.init() must be called before accessing its members".toString());
        }
        // Reached only with a non-null shared client, which is not passed to the network client
        // lazy here.
        return (InsetsHandler) networkClient$delegate.getValue();
    }
}

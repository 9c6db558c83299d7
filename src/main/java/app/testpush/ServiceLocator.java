package app.testpush;

import androidx.work.impl.utils.futures.a_2;

import b2.Lazy;
import b2.LazyLogger;
import b2.LazyThreadSafetyMode;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import push.PushTokenStore;

import app.bridge.InsetsHandler;

import okhttp3.OkHttpClient;

import q5.Factories;

import app.push3.ClientServiceDataDispatcher;

/**
 * Static access to shared SDK objects; each is created by its factory on first read.
 */
public abstract class ServiceLocator {
    public static final Logger logger = new DefaultLogger("VkpnsClientSdk");
    public static final LazyLogger provider$delegate;
    public static final LazyLogger networkClient$delegate;
    public static final Lazy settings$delegate;
    public static final LazyLogger tokenStore$delegate;

    static {
        provider$delegate = new LazyLogger(Factories.PROVIDER_FACTORY);
        networkClient$delegate = new LazyLogger(Factories.NETWORK_FACTORY);
        // Settings use LazyThreadSafetyMode.NONE, which has no locking, so the first read must not
        // happen on two threads at once.
        settings$delegate = a_2.L(LazyThreadSafetyMode.NONE, Factories.SETTINGS_FACTORY);
        tokenStore$delegate = new LazyLogger(Factories.TOKEN_STORE_FACTORY);
    }

    public static ClientServiceDataDispatcher getTokenStore() {
        // The cast fixes the token-store factory's product type; any other type fails here with
        // ClassCastException.
        return (ClientServiceDataDispatcher) tokenStore$delegate.getValue();
    }

    public static PushTokenStore getProvider() {
        return (PushTokenStore) provider$delegate.getValue();
    }

    public static InsetsHandler getNetworkClient() {
        OkHttpClient value = (OkHttpClient) ClientHolder.clientHolder.getValue();
        throw new IllegalStateException("CommonModule.init() must be called before accessing its members".toString());
    }
}

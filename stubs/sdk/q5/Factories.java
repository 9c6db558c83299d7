// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package q5;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

/**
 * The factories of the SDK's common module (ServiceLocator, ClientHolder, ModuleHolder read them
 * through lazy delegates). The parts that need the module's context (token provider, network
 * client, settings, module) exist only after CommonModule.init(), which no host app runs here:
 * like the SDK's own accessors they fail with its "init() must be called" error; so does the token
 * store, which reads the token provider. Only the HTTP client needs no context.
 */
public final class Factories {
    private Factories() {}

    private static final String NOT_INITIALIZED = "CommonModule.init() must be called before accessing its members";

    private static Function0<Object> notInitialized() {
        return () -> {
            throw new IllegalStateException(NOT_INITIALIZED);
        };
    }

    public static final Function0<Object> PROVIDER_FACTORY = notInitialized();
    public static final Function0<Object> NETWORK_FACTORY = notInitialized();
    public static final Function0<Object> SETTINGS_FACTORY = notInitialized();
    public static final Function0<Object> MODULE_FACTORY = notInitialized();

    /** The SDK's HTTP client. */
    public static final Function0<Object> CLIENT_FACTORY = OkHttpClient::new;

    public static final Function0<Object> TOKEN_STORE_FACTORY = notInitialized();
}

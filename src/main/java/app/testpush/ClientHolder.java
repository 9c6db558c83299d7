package app.testpush;

import b2.LazyLogger;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import q5.Factories;

public abstract class ClientHolder {
    public static final Logger logger = new DefaultLogger("VkpnsClientSdk");
    /**
     * Lazily built HTTP client; ServiceLocator reads it as an OkHttpClient.
     */
    public static final LazyLogger clientHolder = new LazyLogger(Factories.CLIENT_FACTORY);
}

/*
 * Holds a shared SDK logger and a client built lazily by a factory on first access, then reused.
 */
package app.testpush;

import kotlin.Lazy;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import q5.Factories;

public abstract class ClientHolder {
    public static final Logger logger = new DefaultLogger("VkpnsClientSdk");
    public static final Lazy clientHolder = kotlin.LazyKt.lazy(Factories.CLIENT_FACTORY);
}

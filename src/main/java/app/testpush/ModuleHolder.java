/*
 * Keeps an SDK logger and a module object built lazily by a factory on first access, then shared.
 */
package app.testpush;

import kotlin.Lazy;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import q5.Factories;

public final class ModuleHolder {
    public static final Logger logger = new DefaultLogger("VkpnsClientSdk");
    public static final Lazy moduleHolder$delegate = kotlin.LazyKt.lazy(Factories.MODULE_FACTORY);
}

package app.testpush;

import b2.LazyLogger;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import q5.Factories;

public final class ModuleHolder {
    public static final Logger logger = new DefaultLogger("VkpnsClientSdk");
    /**
     * Module object, created on first access by MODULE_FACTORY.
     */
    public static final LazyLogger moduleHolder$delegate = new LazyLogger(Factories.MODULE_FACTORY);
}

/*
 * Defines a shared logger and an accessor that throws IllegalStateException on every call and
 * never returns a PushSetup.
 */
package app.testpush;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import app.push3.PushSetup;

public abstract class CommonServices {
    public static final Logger logger = new DefaultLogger("VkpnsClientSdk");

    public static PushSetup getCommonComponent() {
        throw new IllegalStateException("CommonModule.init() must be called before accessing its members".toString());
    }
}

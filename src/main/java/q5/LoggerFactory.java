package q5;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;

import kotlin.jvm.functions.Function0;

/**
 * Builds the push messaging service's logger, tagged under the SDK's tag.
 */
public final class LoggerFactory implements Function0<Logger> {
    public static final LoggerFactory INSTANCE = new LoggerFactory();

    private LoggerFactory() {
    }

    @Override
    public Logger invoke() {
        return new DefaultLogger("VkpnsClientSdk").createLogger("MessagingService");
    }
}

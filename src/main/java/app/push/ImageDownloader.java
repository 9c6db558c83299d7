/*
 * Holds a logger derived from the given one under the tag "ImageDownloader", plus a MAX_IMAGE_SIZE
 * constant of 1048576 (2 to the 20th).
 */
package app.push;

import com.vk.push.common.Logger;

public final class ImageDownloader {
    public static final long MAX_IMAGE_SIZE = 1048576L;
    public final Logger logger;

    public ImageDownloader(Logger logger) {
        androidx.work.impl.utils.futures.a_2.q(logger, "logger");
        this.logger = logger.createLogger("ImageDownloader");
    }
}

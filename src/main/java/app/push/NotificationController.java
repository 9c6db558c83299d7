/*
 * Holds the analytics callback and a logger derived from the given one under the tag
 * "NotificationController", alongside a DEFAULT_TIMEOUT_MS constant of 5000.
 */
package app.push;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.vk.push.common.Logger;
import com.vk.push.common.analytics.AnalyticsCallback;

public final class NotificationController {
    public static final long DEFAULT_TIMEOUT_MS = 5000L;
    public final AnalyticsCallback analytics;
    public final Logger logger;

    public NotificationController(Context context, NotificationManagerCompat notificationManager, NotificationDefaults notificationDefaults, ImageDownloader imageDownloader, AnalyticsCallback analyticsCallback, Logger logger) {
        androidx.work.impl.utils.futures.a_2.q(analyticsCallback, "analyticsCallback");
        this.analytics = analyticsCallback;
        // The logger gets no a_2.q check, so a null logger fails here with a NullPointerException.
        this.logger = logger.createLogger("NotificationController");
    }
}

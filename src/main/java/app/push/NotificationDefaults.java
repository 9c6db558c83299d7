/*
 * Keeps a Context together with three constant key strings that name a default notification
 * channel id, a default color and a default icon.
 */
package app.push;

import android.content.Context;

public final class NotificationDefaults {
    public static final String DEFAULT_CHANNEL_ID_KEY = "ru.rustore.sdk.pushclient.default_notification_channel_id";
    public static final String DEFAULT_COLOR_KEY = "ru.rustore.sdk.pushclient.default_notification_color";
    public static final String DEFAULT_ICON_KEY = "ru.rustore.sdk.pushclient.default_notification_icon";
    public final Context context;

    public NotificationDefaults(Context context) {
        this.context = context;
    }
}

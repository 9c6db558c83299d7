/*
 * Handles a push-settings switch and stores its checked state in the regional settings group
 * picked by Settings.regionGroupId. With mode 0 it first leaves or joins the Firebase Messaging
 * topic held in the "topic-notification" setting. It then stores "prf-push-news" and copies the
 * value into Settings.pushNews. Any other mode stores "prf-push-notification" and then calls
 * Base64Codec.refresh. Settings.regionGroupId is read again at each step, so each read uses its
 * value at that moment.
 */
package app.ui;

import android.widget.CompoundButton;

import com.google.firebase.messaging.FirebaseMessaging;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.utils.SettingsKeys;

import app.core.AppHelper;
import app.settings.Settings;
import app.settings.SettingsStore;
import app.settings.StateHolder;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    // 0: push news switch, otherwise: push notification switch
    public final int mode;

    public NotificationSwitchListener(int mode) {

        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (mode) {
            case 0 -> {
                int flag = NotificationsFragment.DEFAULT_FLAG;
                SettingsStore store = Settings.lock;
                try {
                    // Unchecking leaves the topic and checking joins it. Both paths read the topic
                    // setting twice: once to test for a non-empty value, and again to pass it to
                    // Firebase.
                    if (!b) {
                        AppHelper app = App.lifecycleTracker;
                        String globalSettingsGroupName = SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId);
                        String topic = Base64Codec.getStringSetting(globalSettingsGroupName, "topic-notification", "");
                        // A missing or empty topic skips the Firebase call, but the switch value
                        // is still stored below.
                        if (topic != null && !topic.isEmpty()) {
                            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                            String globalSettingsGroupName2 = SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId);
                            String topic2 = Base64Codec.getStringSetting(globalSettingsGroupName2, "topic-notification", "");
                            androidx.work.impl.utils.futures.a_2.m(topic2);
                            // unsubscribeFromTopic only starts the request and returns a Task, so
                            // the setting below is written without waiting for Firebase to
                            // confirm.
                            messaging.unsubscribeFromTopic(topic2);
                        }
                    } else {
                        AppHelper app2 = App.lifecycleTracker;
                        String globalSettingsGroupName3 = SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId);
                        String topic3 = Base64Codec.getStringSetting(globalSettingsGroupName3, "topic-notification", "");
                        if (topic3 != null && !topic3.isEmpty()) {
                            FirebaseMessaging messaging2 = FirebaseMessaging.getInstance();
                            String globalSettingsGroupName4 = SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId);
                            String topic4 = Base64Codec.getStringSetting(globalSettingsGroupName4, "topic-notification", "");
                            androidx.work.impl.utils.futures.a_2.m(topic4);
                            // subscribeToTopic is asynchronous in the same way; the returned Task
                            // is not observed, so a later network failure does not undo the stored
                            // value.
                            messaging2.subscribeToTopic(topic4);
                        }
                    }
                    // The setting and Settings.pushNews are written only after the topic call
                    // returns. An exception skips both and is swallowed, so the switch can show a
                    // state that was not stored.
                    Base64Codec.setBooleanSetting(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-push-news", b);
                    Settings.pushNews = b;
                } catch (Exception unused) {
                }
            }
            default -> {
                int flag = NotificationsFragment.DEFAULT_FLAG;
                SettingsStore store = Settings.lock;
                // This branch has no try block, so an exception from the write or from refresh
                // reaches the caller of onCheckedChanged. It touches no Firebase topic.
                Base64Codec.setBooleanSetting(SettingsKeys.INSTANCE.getRegionalSettingsGroupName(Settings.regionGroupId), "prf-push-notification", b);
                Base64Codec settings3 = StateHolder.helper;
                Base64Codec.refresh();
            }
        }
    }
}

/*
 * Activity lifecycle callbacks that inspect each created activity's launching intent. When the
 * intent's extras mark an SDK notification click, they send one event through the given analytics
 * callback. A set of already-seen Intent instances blocks repeat reports. An entry leaves the set
 * when a finishing activity pauses, or once its intent is no longer strongly referenced. The other
 * lifecycle methods only check their arguments.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.vk.push.common.analytics.AnalyticsCallback;
import com.vk.push.core.analytics.AnalyticPushDeliveryMetrics;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Reports a click on an SDK notification once per launching intent.
 */
public final class ClickTrackingCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AnalyticsCallback analytics;
    public final Set<Intent> trackedIntents;

    public ClickTrackingCallbacks(AnalyticsCallback analyticsCallback) {
        androidx.work.impl.utils.futures.a_2.q(analyticsCallback, "analyticsCallback");
        this.analytics = analyticsCallback;
        // Intent does not override equals, so the WeakHashMap-backed set matches intents by
        // identity and lets entries drop once an intent is garbage collected.
        this.trackedIntents = Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map<String, String> emptyMap;
        androidx.work.impl.utils.futures.a_2.q(activity, "activity");
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        // The intent is recorded before its extras are examined, so intents without a click marker
        // are tracked too; add returns false on a second creation with the same instance, and that
        // creation reports nothing.
        if (!this.trackedIntents.add(intent)) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        AnalyticPushDeliveryMetrics.ClickSDKNotificationEvent clickSDKNotificationEvent = AnalyticPushDeliveryMetrics.ClickSDKNotificationEvent.INSTANCE;
        if (!clickSDKNotificationEvent.isClickSDKNotificationEventHappen(extras)) {
            return;
        }
        String action = intent.getAction();
        // A missing action becomes an empty string, so the params lookup always receives a
        // non-null action.
        if (action == null) {
            action = "";
        }
        // The event parameters come from the action alone; the extras only decide whether anything
        // is reported.
        emptyMap = clickSDKNotificationEvent.getClickSDKNotificationEventParams(action);
        this.analytics.onAnalyticsEvent(clickSDKNotificationEvent.getEventName(), emptyMap);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        androidx.work.impl.utils.futures.a_2.q(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        androidx.work.impl.utils.futures.a_2.q(activity, "activity");
        // Only a finishing activity releases its intent, so an activity that pauses and later
        // resumes keeps its intent marked and is never reported twice.
        if (activity.isFinishing()) {
            this.trackedIntents.remove(activity.getIntent());
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        androidx.work.impl.utils.futures.a_2.q(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        androidx.work.impl.utils.futures.a_2.q(activity, "activity");
        androidx.work.impl.utils.futures.a_2.q(outState, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        androidx.work.impl.utils.futures.a_2.q(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        androidx.work.impl.utils.futures.a_2.q(activity, "activity");
    }
}

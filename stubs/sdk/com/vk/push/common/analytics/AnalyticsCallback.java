// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.common.analytics;

import java.util.Map;

/** Receives the SDK's analytics events: a name and string parameters. */
public interface AnalyticsCallback {
    void onAnalyticsEvent(String eventName, Map<String, String> params);
}

/*
 * Builds a fixed one-entry header map that tags requests with X-Maps-Platform set to android.
 */
package ru.brisarex.geo.mapssdk.map.webview.header;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class PlatformHeaders {
    public final Map<String, String> buildHeaders() {
        return MapsKt.mapOf(new Pair<>("X-Maps-Platform", "android"));
    }
}

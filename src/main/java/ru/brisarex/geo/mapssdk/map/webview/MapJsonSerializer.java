/*
 * Turns a string-keyed map into a JSON string with Moshi's raw Map adapter, which writes each
 * value by its runtime type.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.Moshi;

import java.util.Map;

public final class MapJsonSerializer {
    private final Moshi moshi;

    public MapJsonSerializer(Moshi moshi) {
        this.moshi = moshi;
    }

    public final String serialize(Map<String, ?> map) {
        String json = moshi.adapter(Map.class).toJson(map);
        return json;
    }
}

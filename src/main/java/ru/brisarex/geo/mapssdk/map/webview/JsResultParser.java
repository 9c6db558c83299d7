/*
 * Parses JSON strings from the map page into JsResultGetCoordinates or JsResultScreenLocation,
 * using adapters fetched from the shared Moshi instance on each call.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.Moshi;

import java.io.IOException;

import ru.brisarex.geo.mapssdk.map.webview.js.JsResultGetCoordinates;
import ru.brisarex.geo.mapssdk.map.webview.js.JsResultScreenLocation;

public final class JsResultParser {
    private final Moshi moshi;

    public JsResultParser(Moshi moshi) {
        this.moshi = moshi;
    }

    public final JsResultGetCoordinates parseCoordinates(String json) throws IOException {
        // Malformed JSON surfaces as an IOException from Moshi.
        return (JsResultGetCoordinates) moshi.adapter(JsResultGetCoordinates.class).fromJson(json);
    }

    public final JsResultScreenLocation parseScreenLocation(String json) throws IOException {
        return (JsResultScreenLocation) moshi.adapter(JsResultScreenLocation.class).fromJson(json);
    }
}

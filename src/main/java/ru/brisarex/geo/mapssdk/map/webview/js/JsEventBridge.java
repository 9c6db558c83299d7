/*
 * Receives messages posted by page JavaScript and republishes them as map events. Each string
 * comes in through postMessage, the Moshi adapter parses it into a JsonEvent, the converter turns
 * that into a MapEvent, and setNewEvent, inherited from BaseEventBus, publishes it.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.squareup.moshi.JsonAdapter;

import java.io.IOException;

import ru.brisarex.geo.mapssdk.eventbus.BaseEventBus;
import ru.brisarex.geo.mapssdk.map.event.EventConfig;
import ru.brisarex.geo.mapssdk.map.event.JsonEventConverter;
import ru.brisarex.geo.mapssdk.map.event.MapEvent;
import ru.brisarex.geo.mapssdk.map.webview.JsonEvent;

public final class JsEventBridge extends BaseEventBus<MapEvent> {
    private final JsonAdapter<JsonEvent> adapter;
    private final JsonEventConverter<JsonEvent> jsonConverter;

    public JsEventBridge(JsonEventConverter<JsonEvent> jsonConverter, JsonAdapter<JsonEvent> adapter, Handler callbackHandler) {
        super(callbackHandler, new EventConfig(false));
        androidx.work.impl.utils.futures.a_2.q(jsonConverter, "jsonConverter");
        androidx.work.impl.utils.futures.a_2.q(adapter, "adapter");
        androidx.work.impl.utils.futures.a_2.q(callbackHandler, "callbackHandler");
        this.jsonConverter = jsonConverter;
        this.adapter = adapter;
    }

    @JavascriptInterface
    public final void postMessage(String msg) throws IOException {
        androidx.work.impl.utils.futures.a_2.q(msg, "msg");
        // Malformed JSON makes fromJson throw an IOException, which leaves this method without any
        // event being set.
        setNewEvent(this.jsonConverter.convert(this.adapter.fromJson(msg)));
    }
}

/*
 * Moshi adapter that writes a LineLayer to JSON by handing it, as a plain Layer, to the shared
 * LayerJsonWriter.DefaultImpls routine.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

import ru.brisarex.geo.data.layers.Layer;
import ru.brisarex.geo.data.layers.LineLayer;

public final class JsonLineLayerAdapter extends JsonAdapter<LineLayer> implements LayerJsonWriter {
    @Override
    @FromJson
    public LineLayer fromJson(JsonReader jsonReader) {
        return null;
    }

    @Override
    @ToJson
    public void toJson(JsonWriter jsonWriter, LineLayer lineLayer) throws IOException {
        write(jsonWriter, lineLayer);
    }

    @Override
    public void write(JsonWriter jsonWriter, Layer layer) throws IOException {
        // Takes the same path as the fill layer adapter, so changes to layer output belong in the
        // shared routine rather than here.
        LayerJsonWriter.DefaultImpls.write(this, jsonWriter, layer);
    }
}

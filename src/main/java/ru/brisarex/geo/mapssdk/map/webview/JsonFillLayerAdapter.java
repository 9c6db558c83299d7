/*
 * Moshi adapter that writes a FillLayer to JSON by handing it, as a plain Layer, to the shared
 * LayerJsonWriter.DefaultImpls routine.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

import ru.brisarex.geo.data.layers.FillLayer;
import ru.brisarex.geo.data.layers.Layer;

public final class JsonFillLayerAdapter extends JsonAdapter<FillLayer> implements LayerJsonWriter {
    @Override
    @FromJson
    public FillLayer fromJson(JsonReader jsonReader) {
        return null;
    }

    @Override
    @ToJson
    public void toJson(JsonWriter jsonWriter, FillLayer fillLayer) throws IOException {
        write(jsonWriter, fillLayer);
    }

    @Override
    public void write(JsonWriter jsonWriter, Layer layer) throws IOException {
        // Forwards to the shared routine with this adapter as the writer, so fill and line layers
        // follow one serialization path.
        LayerJsonWriter.DefaultImpls.write(this, jsonWriter, layer);
    }
}

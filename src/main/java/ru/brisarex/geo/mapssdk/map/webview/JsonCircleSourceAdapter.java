/*
 * Moshi adapter that writes a CircleSource as JSON by routing it through the shared
 * MapDataSourceWriter routine, so its output has the same shape as the other source adapters.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

import ru.brisarex.geo.data.layers.CircleSource;
import ru.brisarex.geo.data.layers.MapDataSource;

public final class JsonCircleSourceAdapter extends JsonAdapter<CircleSource> implements MapDataSourceWriter {
    @Override
    @FromJson
    public CircleSource fromJson(JsonReader jsonReader) {
        return null;
    }

    @Override
    @ToJson
    public void toJson(JsonWriter jsonWriter, CircleSource circleSource) throws IOException {
        writeSource(jsonWriter, circleSource);
    }

    @Override
    public void writeSource(JsonWriter jsonWriter, MapDataSource dataSource) throws IOException {
        // Passes itself as the writer; for a CircleSource the static default emits
        // {"id":...,"type":{"circle":null}}.
        MapDataSourceWriter.MapDataSourceWriterDefaults.writeSource(this, jsonWriter, dataSource);
    }
}

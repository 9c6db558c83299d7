package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

import ru.brisarex.geo.data.layers.MapDataSource;
import ru.brisarex.geo.data.layers.PolylineSource;

public final class JsonPolylineSourceAdapter extends JsonAdapter<PolylineSource> implements MapDataSourceWriter {
    @Override
    @FromJson
    public PolylineSource fromJson(JsonReader jsonReader) {
        return null;
    }

    @Override
    @ToJson
    public void toJson(JsonWriter jsonWriter, PolylineSource polylineSource) throws IOException {
        writeSource(jsonWriter, polylineSource);
    }

    @Override
    public void writeSource(JsonWriter jsonWriter, MapDataSource dataSource) throws IOException {
        MapDataSourceWriter.MapDataSourceWriterDefaults.writeSource(this, jsonWriter, dataSource);
    }
}

/*
 * Moshi adapter that writes a GeojsonSource as JSON through the MapDataSourceWriter routine that
 * the other source adapters also use.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

import ru.brisarex.geo.data.layers.GeojsonSource;
import ru.brisarex.geo.data.layers.MapDataSource;

public final class JsonGeojsonSourceAdapter extends JsonAdapter<GeojsonSource> implements MapDataSourceWriter {
    @Override
    @FromJson
    public GeojsonSource fromJson(JsonReader jsonReader) {
        return null;
    }

    @Override
    @ToJson
    public void toJson(JsonWriter jsonWriter, GeojsonSource geojsonSource) throws IOException {
        writeSource(jsonWriter, geojsonSource);
    }

    @Override
    public void writeSource(JsonWriter jsonWriter, MapDataSource dataSource) throws IOException {
        // For a GeojsonSource the static default decodes the raw GeoJSON bytes as UTF-8 and writes
        // them as one string under type.geoJSON.
        MapDataSourceWriter.MapDataSourceWriterDefaults.writeSource(this, jsonWriter, dataSource);
    }
}

/*
 * Defines the writer contract shared by the source adapters, plus a static default. The default
 * turns a MapDataSource into {id, type:{...}}, where the inner object names the source kind, and
 * turns a null source into JSON null. Example: a CircleSource with id c1 becomes
 * {"id":"c1","type":{"circle":null}}.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import ru.brisarex.geo.data.layers.CircleSource;
import ru.brisarex.geo.data.layers.GeojsonSource;
import ru.brisarex.geo.data.layers.MapDataSource;
import ru.brisarex.geo.data.layers.PolylineSource;

import kotlin.text.Charsets;

public interface MapDataSourceWriter {

    void writeSource(JsonWriter jsonWriter, MapDataSource dataSource) throws IOException;

    public final class MapDataSourceWriterDefaults {
        public static void writeSource(
                MapDataSourceWriter mapDataSourceWriter, JsonWriter jsonWriter, MapDataSource dataSource)
                throws IOException {
            if (dataSource == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("id").value(dataSource.getId());
            jsonWriter.name("type");
            jsonWriter.beginObject();
            // The first matching subtype decides the single member of type; a source of any other
            // kind leaves type as an empty object.
            if (dataSource instanceof CircleSource) {
                jsonWriter.name("circle").nullValue();
            } else if (dataSource instanceof GeojsonSource) {
                // GeoJSON bytes are decoded with Charsets.UTF_8 and sent as a string.
                jsonWriter.name("geoJSON")
                        .value(new String(((GeojsonSource) dataSource).getGeojsonData(), Charsets.UTF_8));
            } else if (dataSource instanceof PolylineSource) {
                jsonWriter
                        .name("encodedString")
                        .value(((PolylineSource) dataSource).getPolylineData());
            }
            // The first endObject closes type and the second closes the outer object; both are
            // needed to leave the writer balanced.
            jsonWriter.endObject();
            jsonWriter.endObject();
        }
    }
}

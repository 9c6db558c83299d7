package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import ru.brisarex.geo.data.layers.CircleSource;
import ru.brisarex.geo.data.layers.GeojsonSource;
import ru.brisarex.geo.data.layers.MapDataSource;
import ru.brisarex.geo.data.layers.PolylineSource;

import text.Charsets;

/**
 * Shared JSON form of map data sources, used by each source adapter through
 * MapDataSourceWriterDefaults.
 */
public interface MapDataSourceWriter {

    void writeSource(JsonWriter jsonWriter, MapDataSource dataSource) throws IOException;

    public final class MapDataSourceWriterDefaults {
        public static void writeSource(
                MapDataSourceWriter mapDataSourceWriter, JsonWriter jsonWriter, MapDataSource dataSource)
                throws IOException {
            // A null source takes this early path and opens no object.
            if (dataSource == null) {
                jsonWriter.U();
                return;
            }
            jsonWriter.c();
            jsonWriter.R("id").n0(dataSource.getId());
            jsonWriter.R("type");
            jsonWriter.c();
            // The nested "type" object gets one field chosen by source subclass. Other subclasses
            // leave it empty.
            if (dataSource instanceof CircleSource) {
                jsonWriter.U();
            } else if (dataSource instanceof GeojsonSource) {
                // GeoJSON bytes are decoded with Charsets.DEFAULT_CHARSET and sent as a string.
                jsonWriter.R("geoJSON")
                        .n0(new String(((GeojsonSource) dataSource).getGeojsonData(), Charsets.DEFAULT_CHARSET));
            } else if (dataSource instanceof PolylineSource) {
                jsonWriter
                        .R("encodedString")
                        .n0(((PolylineSource) dataSource).getPolylineData());
            }
            // These two closes pair with the two opens above: first "type", then the outer object.
            jsonWriter.r();
            jsonWriter.r();
        }
    }
}

/*
 * Reads and writes JsResultGetCoordinates as a JSON object with numeric lat and lng keys, sending
 * each number through a double adapter obtained from Moshi in the constructor. fromJson accepts
 * the keys in any order, skips unknown keys, and throws on a null or missing value. toJson writes
 * lat and then lng, and refuses a null object.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collections;

public final class JsResultGetCoordinatesJsonAdapter extends JsonAdapter<JsResultGetCoordinates> {
    private final JsonAdapter<Double> doubleAdapter;
    /**
     * The pre-encoded names make selectName return 0 for lat, 1 for lng and -1 for any other key.
     */
    private final JsonReader.Options options = JsonReader.Options.of("lat", "lng");

    public JsResultGetCoordinates fromJson(JsonReader reader) throws IOException {
        androidx.work.impl.utils.futures.a_2.q(reader, "reader");
        reader.beginObject();
        // These boxed holders also serve as "seen" flags: they stay null until their key is read,
        // which is how a missing property is found after the loop.
        Double latitude = null;
        Double longitude = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // An unknown key needs both its name and its value skipped, or the next
            // hasNext/selectName would read the stray value as a name.
            if (index == -1) {
                // Unknown property: skip its name and value
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                // A repeated key overwrites the earlier value, so {"lat":1,"lat":2,"lng":3} gives
                // latitude 2.
                latitude = this.doubleAdapter.fromJson(reader);
                if (latitude == null) {
                    throw Util.unexpectedNull("latitude", "lat", reader);
                }
            } else if (index == 1) {
                longitude = this.doubleAdapter.fromJson(reader);
                if (longitude == null) {
                    throw Util.unexpectedNull("longitude", "lng", reader);
                }
            }
        }
        reader.endObject();
        // The missing-key checks run after endObject, so the whole object is consumed first; if
        // only lat is present, missingProperty reports latitude as present and longitude/lng as
        // absent.
        if (latitude == null) {
            throw Util.missingProperty("latitude", "lat", reader);
        }
        double latitudeValue = latitude;
        if (longitude == null) {
            throw Util.missingProperty("longitude", "lng", reader);
        }
        double longitudeValue = longitude;
        return new JsResultGetCoordinates(latitudeValue, longitudeValue);
    }

    public void toJson(JsonWriter jsonWriter, JsResultGetCoordinates coordinates) throws IOException {
        androidx.work.impl.utils.futures.a_2.q(jsonWriter, "writer");
        // Non-null values are written in a fixed order, lat and then lng, whatever order the input
        // had.
        if (coordinates != null) {
            jsonWriter.beginObject();
            jsonWriter.name("lat");
            this.doubleAdapter.toJson(jsonWriter, Double.valueOf(coordinates.getLatitude()));
            jsonWriter.name("lng");
            this.doubleAdapter.toJson(jsonWriter, Double.valueOf(coordinates.getLongitude()));
            jsonWriter.endObject();
            return;
        }
        // A null value fails right away; to write null, callers must wrap this adapter with
        // nullSafe().
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter(");
        sb.append("JsResultGetCoordinates");
        androidx.work.impl.utils.futures.a_2.o(sb.append(')').toString(), "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(JsResultGetCoordinates)";
    }

    public JsResultGetCoordinatesJsonAdapter(Moshi moshi) {
        androidx.work.impl.utils.futures.a_2.q(moshi, "moshi");
        // Double.TYPE requests the adapter for primitive double; the same instance decodes and
        // encodes both lat and lng.
        this.doubleAdapter = moshi.adapter(Double.TYPE, Collections.emptySet(), "latitude");
    }
}

/*
 * Reads and writes JsResultScreenLocation as a JSON object with numeric x and y keys, decoding and
 * encoding both numbers through one double adapter from Moshi. Reading accepts the keys in any
 * order, skips extra keys, and throws when x or y is null or absent. Writing emits x and then y,
 * and throws on a null object.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collections;

public final class JsResultScreenLocationJsonAdapter extends JsonAdapter<JsResultScreenLocation> {
    private final JsonAdapter<Double> doubleAdapter;
    /**
     * selectName returns the position of the key in this list: 0 for x, 1 for y, and -1 for any
     * other key.
     */
    private final JsonReader.Options options = JsonReader.Options.of("x", "y");

    public JsResultScreenLocation fromJson(JsonReader reader) throws IOException {
        androidx.work.impl.utils.futures.a_2.q(reader, "reader");
        reader.beginObject();
        Double x = null;
        // Both holders start null and become non-null only when their key is read, so after the
        // loop a null means the key never appeared.
        Double y = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // Skipping only the name would leave its value to be read as the next name, so the
            // value is skipped as well.
            if (index == -1) {
                // Unknown property: skip its name and value
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                // If x appears twice, the last value wins: {"x":1,"x":5,"y":2} gives x = 5.
                x = this.doubleAdapter.fromJson(reader);
                if (x == null) {
                    throw Util.unexpectedNull("x", "x", reader);
                }
            } else if (index == 1) {
                y = this.doubleAdapter.fromJson(reader);
                if (y == null) {
                    throw Util.unexpectedNull("y", "y", reader);
                }
            }
        }
        reader.endObject();
        // The presence checks come after endObject, so the reader has already consumed the object;
        // {"x":1} fails here with missingProperty for y.
        if (x == null) {
            throw Util.missingProperty("x", "x", reader);
        }
        double xValue = x;
        if (y == null) {
            throw Util.missingProperty("y", "y", reader);
        }
        double yValue = y;
        return new JsResultScreenLocation(xValue, yValue);
    }

    public void toJson(JsonWriter jsonWriter, JsResultScreenLocation location) throws IOException {
        androidx.work.impl.utils.futures.a_2.q(jsonWriter, "writer");
        // The keys are written in the fixed order x then y, regardless of the order they were read
        // in.
        if (location != null) {
            jsonWriter.beginObject();
            jsonWriter.name("x");
            this.doubleAdapter.toJson(jsonWriter, Double.valueOf(location.getX()));
            jsonWriter.name("y");
            this.doubleAdapter.toJson(jsonWriter, Double.valueOf(location.getY()));
            jsonWriter.endObject();
            return;
        }
        // A null location is never written as JSON null; callers must use nullSafe() for that.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(44);
        sb.append("GeneratedJsonAdapter(");
        sb.append("JsResultScreenLocation");
        androidx.work.impl.utils.futures.a_2.o(sb.append(')').toString(), "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(JsResultScreenLocation)";
    }

    public JsResultScreenLocationJsonAdapter(Moshi moshi) {
        androidx.work.impl.utils.futures.a_2.q(moshi, "moshi");
        // Requests the primitive double adapter; this single instance handles both x and y.
        this.doubleAdapter = moshi.adapter(Double.TYPE, Collections.emptySet(), "x");
    }
}

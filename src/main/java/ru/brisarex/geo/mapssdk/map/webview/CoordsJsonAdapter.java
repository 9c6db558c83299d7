/*
 * Reads and writes Coords as a JSON object with numeric lat and lng members, using one Moshi
 * double adapter for both. When both members arrive, fromJson builds Coords with the two-argument
 * constructor. Otherwise it finds, once, the constructor that takes a bit mask of unread
 * properties, caches it in constructorRef and calls it. toJson writes both members
 * unconditionally, lat first.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

public final class CoordsJsonAdapter extends JsonAdapter<Coords> {
    /**
     * Looked up on the first partial read and then reused. It is volatile so other threads see a
     * stored reference; two threads racing here each look up the same constructor.
     */
    private volatile Constructor<Coords> constructorRef;
    private final JsonAdapter<Double> doubleAdapter;
    private final JsonReader.Options options;

    public CoordsJsonAdapter(Moshi moshi) {
        // Option indices match the branches in fromJson: 0 is lat, 1 is lng.
        this.options = JsonReader.Options.of("lat", "lng");
        this.doubleAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "lat");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public String toString() {
        StringBuilder sb = new StringBuilder(28);
        return sb.append("GeneratedJsonAdapter(Coords)").toString();
    }

    @Override // com.squareup.moshi.JsonAdapter
    public Coords fromJson(JsonReader jsonReader) {
        try {
            jsonReader.beginObject();
            // Placeholder values for members that never arrive, so the reflective call still gets
            // two non-null Doubles.
            Double lng = Double.valueOf(0.0d);
            // Each bit still set marks a property that was not read.
            int mask = -1;
            Double lat = lng;
            while (jsonReader.hasNext()) {
                int index = jsonReader.selectName(this.options);
                if (index != -1) {
                    if (index == 0) {
                        lat = this.doubleAdapter.fromJson(jsonReader);
                        if (lat == null) {
                            throw Util.unexpectedNull("lat", "lat", jsonReader);
                        }
                        // Clears bit 0, and reading lng clears bit 1, so after both the mask is
                        // -4, with every bit set except the low two.
                        mask &= -2;
                    } else if (index == 1) {
                        lng = this.doubleAdapter.fromJson(jsonReader);
                        if (lng == null) {
                            throw Util.unexpectedNull("lng", "lng", jsonReader);
                        }
                        mask &= -3;
                    }
                } else {
                    // Unknown names are skipped along with their values; a repeated lat or lng
                    // overwrites the earlier value.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // Example: JSON with only lat leaves mask -2, which fails this test and is passed on
            // so the constructor below knows lng was not read.
            if (mask == -4) {
                return new Coords(lat.doubleValue(), lng.doubleValue());
            }
            // Missing properties go through the constructor that fills in defaults.
            Constructor<Coords> constructor = this.constructorRef;
            if (constructor == null) {
                constructor = Coords.class.getDeclaredConstructor(Double.TYPE, Double.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
            }
            Coords newInstance = constructor.newInstance(lat, lng, Integer.valueOf(mask), null);
            return newInstance;
        } catch (Throwable thrown) {
            // fromJson declares no checked exceptions, so IOExceptions from the reader and
            // reflective exceptions leave through rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, Coords coords) throws IOException {
        Objects.requireNonNull(coords, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("lat");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(coords.getLat()));
        jsonWriter.name("lng");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(coords.getLng()));
        jsonWriter.endObject();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Moshi adapter that reads and writes JsonMarker as a JSON object with seven members. fromJson
 * collects each member into a nullable local and skips unknown names. After the object closes, it
 * checks that every member arrived before calling the constructor. toJson writes all seven members
 * in constructor order. Three delegate adapters are shared among the members: one for strings, one
 * for the string array and one for ints.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

public final class JsonMarkerJsonAdapter extends JsonAdapter<JsonMarker> {
   
    /**
     * Names are listed in constructor order; selectName returns these indices, and the switch
     * cases in fromJson depend on them.
     */
    private final JsonReader.Options options;
   
    /**
     * Built from GenericArrayTypeImpl(String.class), which Moshi resolves as String[] for the
     * coords member.
     */
    private final JsonAdapter<String[]> stringArrayAdapter;
   
    private final JsonAdapter<String> stringAdapter;
   
    /**
     * Serves width, height, offsetX and offsetY; the Integer.TYPE lookup gives the primitive int
     * adapter.
     */
    private final JsonAdapter<Integer> intAdapter;

    public JsonMarkerJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "image", "coords", "width", "height", "offsetX", "offsetY");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
        this.stringArrayAdapter = moshi.adapter(new Util.GenericArrayTypeImpl(String.class), EmptySet.INSTANCE, "coords");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "width");
    }

    @Override
    public String toString() {
        // Capacity 32 is exactly the length of the fixed text.
        StringBuilder sb = new StringBuilder(32);
        return sb.append("GeneratedJsonAdapter(JsonMarker)").toString();
    }

    @Override // com.squareup.moshi.JsonAdapter
    public JsonMarker fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        // Each boxed local stays null until its member is read; this is how missing members are
        // detected after the loop.
        Integer width = null;
        Integer height = null;
        String id = null;
        Integer offsetX = null;
        Integer offsetY = null;
        String image = null;
        String[] coords = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    // -1 marks a name not in options, so the name and its whole value are skipped.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    id = this.stringAdapter.fromJson(jsonReader);
                    // A member present as JSON null is rejected here. An absent member is reported
                    // later, after the loop. A repeated member overwrites the earlier value.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", jsonReader);
                    }
                    break;
                case 1:
                    image = this.stringAdapter.fromJson(jsonReader);
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", jsonReader);
                    }
                    break;
                case 2:
                    coords = this.stringArrayAdapter.fromJson(jsonReader);
                    if (coords == null) {
                        throw Util.unexpectedNull("coords", "coords", jsonReader);
                    }
                    break;
                case 3:
                    width = this.intAdapter.fromJson(jsonReader);
                    if (width == null) {
                        throw Util.unexpectedNull("width", "width", jsonReader);
                    }
                    break;
                case 4:
                    height = this.intAdapter.fromJson(jsonReader);
                    if (height == null) {
                        throw Util.unexpectedNull("height", "height", jsonReader);
                    }
                    break;
                case 5:
                    offsetX = this.intAdapter.fromJson(jsonReader);
                    if (offsetX == null) {
                        throw Util.unexpectedNull("offsetX", "offsetX", jsonReader);
                    }
                    break;
                case 6:
                    offsetY = this.intAdapter.fromJson(jsonReader);
                    if (offsetY == null) {
                        throw Util.unexpectedNull("offsetY", "offsetY", jsonReader);
                    }
                    break;
                default:
                    break;
            }
        }
        jsonReader.endObject();
        // Checks run in constructor order, so the first missing member in that order is the one
        // reported. Example: an object with every member except offsetY passes each check until
        // the last and fails there.
        if (id == null) {
            throw Util.missingProperty("id", "id", jsonReader);
        }
        if (image == null) {
            throw Util.missingProperty("image", "image", jsonReader);
        }
        if (coords == null) {
            throw Util.missingProperty("coords", "coords", jsonReader);
        }
        if (width == null) {
            throw Util.missingProperty("width", "width", jsonReader);
        }
        // Each unboxing happens only after its matching null check, so it cannot throw.
        int widthValue = width;
        if (height == null) {
            throw Util.missingProperty("height", "height", jsonReader);
        }
        int heightValue = height;
        if (offsetX == null) {
            throw Util.missingProperty("offsetX", "offsetX", jsonReader);
        }
        int offsetXValue = offsetX;
        if (offsetY == null) {
            throw Util.missingProperty("offsetY", "offsetY", jsonReader);
        }
        int offsetYValue = offsetY;
        return new JsonMarker(id, image, coords, widthValue, heightValue, offsetXValue, offsetYValue);
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, JsonMarker jsonMarker) throws IOException {
        // A null marker throws NullPointerException with this message; wrapping the adapter with
        // nullSafe makes Moshi write JSON null instead.
        Objects.requireNonNull(jsonMarker, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // Members are written in the fixed order id through offsetY, even though fromJson accepts
        // them in any order.
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.stringAdapter.toJson(jsonWriter, jsonMarker.getId());
        jsonWriter.name("image");
        this.stringAdapter.toJson(jsonWriter, jsonMarker.getImage());
        jsonWriter.name("coords");
        this.stringArrayAdapter.toJson(jsonWriter, jsonMarker.getCoords());
        jsonWriter.name("width");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(jsonMarker.getWidth()));
        jsonWriter.name("height");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(jsonMarker.getHeight()));
        jsonWriter.name("offsetX");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(jsonMarker.getOffsetX()));
        jsonWriter.name("offsetY");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(jsonMarker.getOffsetY()));
        jsonWriter.endObject();
    }
}

/*
 * Immutable value describing a map marker: id, image string, string coordinates, pixel size and
 * offset, each bound to a JSON key of the same name. Moshi code generation pairs it with
 * JsonMarkerJsonAdapter, which fills the constructor. Getters and componentN accessors return the
 * stored fields. copy$default builds a changed copy, keeping this marker's value for each field
 * whose mask bit is set.
 */
package ru.brisarex.geo.mapssdk.map.webview;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.Arrays;


@JsonClass(generateAdapter = true)
public final class JsonMarker {

    /**
     * Held exactly as passed in; component3 and getCoords return this same array, so callers share
     * it with the marker.
     */
    private final String coords[];
    private final String id;
    private final int height;
    private final String image;
    private final int offsetX;
    private final int offsetY;
    private final int width;

    public JsonMarker(
            @Json(name = "id") String id,
            @Json(name = "image") String image,
            @Json(name = "coords") String[] coords,
            @Json(name = "width") int width,
            @Json(name = "height") int height,
            @Json(name = "offsetX") int offsetX,
            @Json(name = "offsetY") int offsetY) {
        this.id = id;
        this.image = image;
        this.coords = coords;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * The componentN accessors return the fields in constructor order, id through offsetY, for
     * positional destructuring.
     */
    public final String component1() {
        return this.id;
    }

    public final String component2() {
        return this.image;
    }

    public final String[] component3() {
        return this.coords;
    }

    public final int component4() {
        return this.width;
    }

    public final int component5() {
        return this.height;
    }

    public final int component6() {
        return this.offsetX;
    }

    public final int component7() {
        return this.offsetY;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String[] getCoords() {
        return this.coords;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getOffsetX() {
        return this.offsetX;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    public final JsonMarker copy(
            @Json(name = "id") String id,
            @Json(name = "image") String image,
            @Json(name = "coords") String[] coords,
            @Json(name = "width") int width,
            @Json(name = "height") int height,
            @Json(name = "offsetX") int offsetX,
            @Json(name = "offsetY") int offsetY) {
        return new JsonMarker(id, image, coords, width, height, offsetX, offsetY);
    }

    /**
     * Bit i of mask stands for parameter i in constructor order (1 id, 2 image, 4 coords, up to 64
     * offsetY). A set bit replaces the passed argument with this marker's value. Example: mask 126
     * keeps everything except id, so only the given id changes.
     */
    public static JsonMarker copy$default(
            JsonMarker jsonMarker,
            String id,
            String image,
            String[] coords,
            int width,
            int height,
            int offsetX,
            int offsetY,
            int mask,
            Object obj) {
        if ((mask & 1) != 0) {
            id = jsonMarker.id;
        }
        if ((mask & 2) != 0) {
            image = jsonMarker.image;
        }
        if ((mask & 4) != 0) {
            coords = jsonMarker.coords;
        }
        if ((mask & 8) != 0) {
            width = jsonMarker.width;
        }
        if ((mask & 16) != 0) {
            height = jsonMarker.height;
        }
        if ((mask & 32) != 0) {
            offsetX = jsonMarker.offsetX;
        }
        if ((mask & 64) != 0) {
            offsetY = jsonMarker.offsetY;
        }
        // All seven values are settled by now, so copy only calls the constructor.
        return jsonMarker.copy(id, image, coords, width, height, offsetX, offsetY);
    }

    @Override
    public String toString() {
        // coords goes through Arrays.toString so the text lists its elements instead of the array
        // identity.
        StringBuilder builder
                = new StringBuilder("JsonMarker(id=")
                .append(this.id)
                .append(", image=")
                .append(this.image)
                .append(", coords=")
                .append(Arrays.toString(this.coords))
                .append(", width=")
                .append(this.width)
                .append(", height=")
                .append(this.height)
                .append(", offsetX=")
                .append(this.offsetX)
                .append(", offsetY=");
        return builder.append(this.offsetY).append(')').toString();
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over all seven fields. coords is hashed by content with
        // Arrays.hashCode. id is dereferenced directly, so a marker holding a null id throws here.
        int result = this.id.hashCode() * 31;
        result = (org.spongycastle.jcajce.provider.digest.a_2.a(this.image, result, 31)
                + Arrays.hashCode(this.coords)) * 31;
        result = (this.width + result) * 31;
        result = (this.height + result) * 31;
        result = (this.offsetX + result) * 31;
        return this.offsetY + result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsonMarker)) {
            return false;
        }
        JsonMarker jsonMarker = (JsonMarker) obj;
        // Only another JsonMarker can be equal. Its four int fields must match exactly, in
        // addition to the three reference-field checks.
        return androidx.work.impl.utils.futures.a_2.c(this.id, jsonMarker.id)
                && androidx.work.impl.utils.futures.a_2.c(this.image, jsonMarker.image)
                && androidx.work.impl.utils.futures.a_2.c(this.coords, jsonMarker.coords)
                && this.width == jsonMarker.width
                && this.height == jsonMarker.height
                && this.offsetX == jsonMarker.offsetX
                && this.offsetY == jsonMarker.offsetY;
    }
}

/*
 * Immutable value holder for one marker image on the web map: an id, a width and height, an
 * alignment and the bitmap itself. The componentN accessors and the getters return the same
 * fields. copy and copy$default build modified copies. equals, hashCode and toString are all
 * driven by the same five fields, so two markers with equal fields act as the same key.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import android.graphics.Bitmap;

import java.util.Objects;

import ru.brisarex.geo.data.ImageAlignment;

public final class MapMarker {
    private final String id;
    private final int width;
    private final int height;
    private final ImageAlignment alignment;
    private final Bitmap bitmap;

    /**
     * The componentN accessors return the fields in constructor order, starting with the id, and
     * each duplicates one of the getters below.
     */
    public final String component1() {
        return id;
    }

    /**
     * Builds a new marker entirely from the five arguments; the receiver is not read, so every
     * field must be passed.
     */
    public final MapMarker copy(String id, int width, int height, ImageAlignment alignment, Bitmap bitmap) {
        return new MapMarker(id, width, height, alignment, bitmap);
    }

    // Each set bit in mask keeps the corresponding value of the given marker
    public static MapMarker copy$default(MapMarker marker, String id, int width, int height,
                                         ImageAlignment alignment, Bitmap bitmap, int mask, Object unused) {
        // Example: mask 0x6 (bits 2 and 4) keeps width and height from marker and takes id,
        // alignment and bitmap from the arguments; mask 0 ignores marker entirely, and the last
        // parameter is never read.
        return marker.copy((mask & 1) != 0 ? marker.id : id, (mask & 2) != 0 ? marker.width : width,
                (mask & 4) != 0 ? marker.height : height, (mask & 8) != 0 ? marker.alignment : alignment,
                (mask & 0x10) != 0 ? marker.bitmap : bitmap);
    }

    public MapMarker(String id, int width, int height, ImageAlignment alignment, Bitmap bitmap) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.alignment = alignment;
        this.bitmap = bitmap;
    }

    public final int component2() {
        return width;
    }

    public final int component3() {
        return height;
    }

    public final ImageAlignment component4() {
        return alignment;
    }

    public final Bitmap component5() {
        return bitmap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof MapMarker)) return false;

        MapMarker marker = (MapMarker) other;
        // Fields are compared in declaration order and the first mismatch returns false;
        // Objects.equals lets a null id, alignment or bitmap match a null in the other marker.
        if (!Objects.equals(id, marker.id)) return false;
        if (width != marker.width) return false;
        if (height != marker.height) return false;
        if (!Objects.equals(alignment, marker.alignment)) return false;
        if (!Objects.equals(bitmap, marker.bitmap)) return false;

        return true;
    }

    public final ImageAlignment getAlignment() {
        return alignment;
    }

    public final int getHeight() {
        return height;
    }

    public final String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with factor 31 in the same order that equals checks them; id, alignment
        // and bitmap are dereferenced directly, so each must be non-null here.
        int result = id.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + alignment.hashCode();
        result = 31 * result + bitmap.hashCode();
        return result;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        // The bitmap field is labelled image in this output.
        return "MapMarker(id=" + id + ", width=" + width + ", height=" + height + ", alignment=" + alignment
                + ", image=" + bitmap + ")";
    }
}

/*
 * Immutable latitude and longitude pair whose JSON form uses the keys lat and lng. Its componentN,
 * copy, equals, hashCode and toString members give it value semantics, so two instances with the
 * same coordinates compare and hash as equal.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * generateAdapter = true makes Moshi use JsResultGetCoordinatesJsonAdapter, found by name, instead
 * of reflecting over the fields.
 */
@JsonClass(generateAdapter = true)
public final class JsResultGetCoordinates {
    private final double latitude;
    private final double longitude;

    /**
     * Used for Kotlin destructuring: component1 returns latitude and component2 returns longitude.
     */
    public final double component1() {
        return this.latitude;
    }

    // Default-arguments bridge for copy(): a set bit in mask keeps the current value.
    public static JsResultGetCoordinates copy$default(JsResultGetCoordinates coordinates, double latitude, double longitude, int mask, Object marker) {
        // For c = (55, 37), copy$default(c, 0, 10, 1, null) keeps latitude 55 because bit 1 is
        // set, and takes 10 as the longitude, giving (55, 10).
        if ((mask & 1) != 0) {
            latitude = coordinates.latitude;
        }
        if ((mask & 2) != 0) {
            longitude = coordinates.longitude;
        }
        return coordinates.copy(latitude, longitude);
    }

    public JsResultGetCoordinates(@Json(name = "lat") double latitude, @Json(name = "lng") double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final double component2() {
        return this.longitude;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final JsResultGetCoordinates copy(@Json(name = "lat") double latitude, @Json(name = "lng") double longitude) {
        return new JsResultGetCoordinates(latitude, longitude);
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsResultGetCoordinates)) {
            return false;
        }
        JsResultGetCoordinates other = (JsResultGetCoordinates) obj;
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches the
        // bit-based hashCode below.
        return Double.compare(this.latitude, other.latitude) == 0 && Double.compare(this.longitude, other.longitude) == 0;
    }

    public int hashCode() {
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        // Each double is folded to an int the way Double.hashCode does it, high 32 bits XOR low 32
        // bits. The result is latitude's hash times 31 plus longitude's hash.
        return ((int) (latitudeBits ^ (latitudeBits >>> 32)) * 31) + (int) (longitudeBits ^ (longitudeBits >>> 32));
    }

    public String toString() {
        return "JsResultGetCoordinates(latitude=" + this.latitude + ", longitude=" + this.longitude + ')';
    }
}

/*
 * Immutable x/y pair of doubles, filled by Moshi from a JSON object with x and y keys. Its
 * componentN, copy, equals, hashCode and toString members make two instances with the same numbers
 * compare and hash as equal.
 */
package ru.brisarex.geo.mapssdk.map.webview.js;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * With generateAdapter = true, Moshi uses JsResultScreenLocationJsonAdapter, found by name, rather
 * than reflection.
 */
@JsonClass(generateAdapter = true)
public final class JsResultScreenLocation {
    private final double x;
    private final double y;

    /**
     * component1 gives x and component2 gives y for Kotlin destructuring.
     */
    public final double component1() {
        return this.x;
    }

    // Default-arguments bridge for copy(): a set bit in mask keeps the current value.
    public static JsResultScreenLocation copy$default(JsResultScreenLocation location, double x, double y, int mask, Object marker) {
        // Bit 1 of mask keeps the current x and bit 2 keeps the current y; with l = (3, 4),
        // copy$default(l, 9, 0, 2, null) gives (9, 4).
        if ((mask & 1) != 0) {
            x = location.x;
        }
        if ((mask & 2) != 0) {
            y = location.y;
        }
        return location.copy(x, y);
    }

    public JsResultScreenLocation(@Json(name = "x") double x, @Json(name = "y") double y) {
        this.x = x;
        this.y = y;
    }

    public final double component2() {
        return this.y;
    }

    public final double getX() {
        return this.x;
    }

    public final JsResultScreenLocation copy(@Json(name = "x") double x, @Json(name = "y") double y) {
        return new JsResultScreenLocation(x, y);
    }

    public final double getY() {
        return this.y;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsResultScreenLocation)) {
            return false;
        }
        JsResultScreenLocation other = (JsResultScreenLocation) obj;
        // Comparing with Double.compare treats NaN as equal to itself and separates 0.0 from -0.0,
        // consistent with hashCode's doubleToLongBits.
        return Double.compare(this.x, other.x) == 0 && Double.compare(this.y, other.y) == 0;
    }

    public int hashCode() {
        long xBits = Double.doubleToLongBits(this.x);
        long yBits = Double.doubleToLongBits(this.y);
        // Each coordinate is reduced as Double.hashCode does it, XOR of its two 32-bit halves, and
        // then combined as x's hash times 31 plus y's hash.
        return ((int) (xBits ^ (xBits >>> 32)) * 31) + (int) (yBits ^ (yBits >>> 32));
    }

    public String toString() {
        return "JsResultScreenLocation(x=" + this.x + ", y=" + this.y + ')';
    }
}

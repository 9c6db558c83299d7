/*
 * Holds an immutable snapshot of the camera for a bounds change: animation flag, bearing, pitch,
 * zoom, a MapBounds, and a latitude and longitude, each exposed through a getter.
 */
package ru.brisarex.geo.mapssdk.map.event;

import kotlin.jvm.internal.Intrinsics;

import ru.brisarex.geo.data.MapBounds;

public class MapBoundsEvent extends MapEvent {
    private final boolean animated;
    private final double bearing;
    private final MapBounds mapBounds;
    private final double pitch;
    private final double latitude;
    private final double longitude;
    private final double zoom;

    /**
     * The constructor's argument order differs from the field order, with zoom fourth and
     * mapBounds fifth, so positional callers must follow this signature. A null mapBounds throws
     * before any field is set.
     */
    public MapBoundsEvent(boolean animated, double bearing, double pitch, double zoom, MapBounds mapBounds, double latitude, double longitude) {
        super();
        Intrinsics.checkNotNullParameter(mapBounds, "mapBounds");
        this.animated = animated;
        this.bearing = bearing;
        this.pitch = pitch;
        this.zoom = zoom;
        this.mapBounds = mapBounds;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reports the flag given to the constructor, overriding the version in MapEvent.
     */
    @Override // ru.brisarex.geo.mapssdk.map.event.MapEvent
    public boolean isAnimated() {
        return this.animated;
    }

    public final double getBearing() {
        return this.bearing;
    }

    public final double getPitch() {
        return this.pitch;
    }

    public final MapBounds getMapBounds() {
        return this.mapBounds;
    }

    public final double getZoom() {
        return this.zoom;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }
}

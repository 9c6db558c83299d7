/*
 * Holds an immutable event for a point on screen: the ScreenLocation, a latitude and longitude,
 * the camera bearing and pitch, and an animation flag. Unlike MapBoundsEvent, it carries no zoom
 * or bounds and extends MapEvent directly.
 */
package ru.brisarex.geo.mapssdk.map.event;

import kotlin.jvm.internal.Intrinsics;

import ru.brisarex.geo.data.ScreenLocation;

public final class ScreenLocationEvent extends MapEvent {
    private final boolean animated;
    private final double bearing;
    private final double pitch;
    private final double latitude;
    private final double longitude;
    private final ScreenLocation screenLocation;

    /**
     * ScreenLocation comes fourth, between pitch and latitude. A null value throws before any
     * field is assigned.
     */
    public ScreenLocationEvent(boolean animated, double bearing, double pitch, ScreenLocation screenLocation, double latitude, double longitude) {
        super();
        Intrinsics.checkNotNullParameter(screenLocation, "screenLocation");
        this.animated = animated;
        this.bearing = bearing;
        this.pitch = pitch;
        this.screenLocation = screenLocation;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Returns the constructor's flag as MapEvent's isAnimated.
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

    public final ScreenLocation getScreenLocation() {
        return this.screenLocation;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }
}

/*
 * Marks the end of a bounds change. It adds no fields or methods to MapBoundsEvent, so only its
 * class tells it apart from MapBoundsStartEvent.
 */
package ru.brisarex.geo.mapssdk.map.event;

import kotlin.jvm.internal.Intrinsics;

import ru.brisarex.geo.data.MapBounds;

public final class MapBoundsEndEvent extends MapBoundsEvent {
    public MapBoundsEndEvent(boolean animated, double bearing, double pitch, double zoom, MapBounds mapBounds, double latitude, double longitude) {
        super(animated, bearing, pitch, zoom, mapBounds, latitude, longitude);
        Intrinsics.checkNotNullParameter(mapBounds, "mapBounds");
    }
}

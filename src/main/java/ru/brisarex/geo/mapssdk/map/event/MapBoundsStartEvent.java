/*
 * Marks the start of a bounds change. It adds nothing to MapBoundsEvent, so listeners distinguish
 * it from MapBoundsEndEvent only by class.
 */
package ru.brisarex.geo.mapssdk.map.event;

import kotlin.jvm.internal.Intrinsics;

import ru.brisarex.geo.data.MapBounds;

public final class MapBoundsStartEvent extends MapBoundsEvent {
    public MapBoundsStartEvent(boolean animated, double bearing, double pitch, double zoom, MapBounds mapBounds, double latitude, double longitude) {
        super(animated, bearing, pitch, zoom, mapBounds, latitude, longitude);
        Intrinsics.checkNotNullParameter(mapBounds, "mapBounds");
    }
}

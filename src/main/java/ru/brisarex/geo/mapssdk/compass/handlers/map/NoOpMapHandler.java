/*
 * Singleton CompassMapHandler whose handle leaves both delegates untouched, so the compass stays
 * as it is whatever event arrives. It can be reached only through the instance field, because the
 * constructor is private.
 */
package ru.brisarex.geo.mapssdk.compass.handlers.map;

import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;
import ru.brisarex.geo.mapssdk.map.event.MapEvent;

public final class NoOpMapHandler extends CompassMapHandler {
    public static final NoOpMapHandler instance = new NoOpMapHandler();

    private NoOpMapHandler() {
        super();
    }

    @Override
    public void handle(MapEvent event, CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate) {
        androidx.work.impl.utils.futures.a_2.q(event, "event");
    }
}

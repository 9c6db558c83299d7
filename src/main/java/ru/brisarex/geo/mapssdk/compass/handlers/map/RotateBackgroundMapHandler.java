/*
 * Singleton handler that follows every RotateEvent, whether or not the user started it, by turning
 * only the compass background to the negated bearing. Other events and a null compass delegate are
 * ignored.
 */
package ru.brisarex.geo.mapssdk.compass.handlers.map;

import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;
import ru.brisarex.geo.mapssdk.map.event.MapEvent;
import ru.brisarex.geo.mapssdk.map.event.RotateEvent;

public final class RotateBackgroundMapHandler extends CompassMapHandler {
    public static final RotateBackgroundMapHandler instance = new RotateBackgroundMapHandler();

    private RotateBackgroundMapHandler() {
        super();
    }

    @Override
    public void handle(MapEvent event, CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate) {
        androidx.work.impl.utils.futures.a_2.q(event, "event");
        if ((event instanceof RotateEvent) && compassViewDelegate != null) {
            // The arrow keeps its current angle; for example, a bearing of 90.0 gives a background
            // rotation of -90.0f.
            compassViewDelegate.rotateBackground(-(float) ((RotateEvent) event).getBearing());
        }
    }
}

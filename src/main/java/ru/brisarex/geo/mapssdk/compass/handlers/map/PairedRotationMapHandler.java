/*
 * Singleton handler that keeps the compass in step with rotations made by the user. A
 * user-initiated RotateEvent turns both the background and the arrow to the negated map bearing.
 * Any other event calls rotateArrowToBackground. A null compass delegate makes handle do nothing,
 * and the map delegate is never used.
 */
package ru.brisarex.geo.mapssdk.compass.handlers.map;

import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;
import ru.brisarex.geo.mapssdk.map.event.MapEvent;
import ru.brisarex.geo.mapssdk.map.event.RotateEvent;

public final class PairedRotationMapHandler extends CompassMapHandler {
    public static final PairedRotationMapHandler instance = new PairedRotationMapHandler();

    private PairedRotationMapHandler() {
        super();
    }

    @Override
    public void handle(MapEvent event, CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate) {
        androidx.work.impl.utils.futures.a_2.q(event, "event");
        if ((event instanceof RotateEvent) && event.isUserInitiated()) {
            if (compassViewDelegate != null) {
                // The bearing is cast to float and then negated, so the compass turns opposite to
                // the map; a bearing of 30.0 becomes -30.0f.
                compassViewDelegate.rotateBackground(-(float) ((RotateEvent) event).getBearing());
            }
            if (compassViewDelegate != null) {
                compassViewDelegate.rotateArrow(-(float) ((RotateEvent) event).getBearing());
                return;
            }
            return;
        }
        // Both non-rotate events and rotations not started by the user reach this step.
        if (compassViewDelegate != null) {
            compassViewDelegate.rotateArrowToBackground();
        }
    }
}

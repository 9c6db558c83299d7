/*
 * Sets up LiveBackground mode: a blue compass with the arrow reset to zero, and a map that follows
 * the bearing.
 */
package ru.brisarex.geo.mapssdk.compass.mode.state;

import kotlin.jvm.functions.Function1;
import ru.brisarex.geo.data.Vector3;
import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.compass.CompassViewState;
import ru.brisarex.geo.mapssdk.eventbus.EventBus;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;

public final class LiveBackgroundState implements CompassModeState {
    /**
     * The event bus and both callbacks go unused, so a toNorthEvent subscription made by
     * LiveArrowState stays in place.
     */
    @Override
    public void applyState(CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate,
                           EventBus<Vector3> eventBus, Function1 onSensorEvent, Function1 toNorthEvent) {
        if (compassViewDelegate != null) {
            compassViewDelegate.setState(CompassViewState.Blue);
            compassViewDelegate.rotateArrow(0);
        }
        if (mapViewDelegate != null) {
            mapViewDelegate.followBearing(true);
        }
    }
}

/*
 * Sets up LiveArrow mode: a black compass with the arrow and background at zero, a map that stops
 * following the bearing and is turned to bearing 0, and the toNorthEvent callback subscribed to
 * the event bus. Each part is skipped when its argument is null.
 */
package ru.brisarex.geo.mapssdk.compass.mode.state;

import kotlin.jvm.functions.Function1;
import ru.brisarex.geo.data.Vector3;
import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.compass.CompassViewState;
import ru.brisarex.geo.mapssdk.eventbus.EventBus;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;

public final class LiveArrowState implements CompassModeState {
    @Override
    public void applyState(CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate,
                           EventBus<Vector3> eventBus, Function1 onSensorEvent, Function1 toNorthEvent) {
        if (compassViewDelegate != null) {
            compassViewDelegate.setState(CompassViewState.Black);
            compassViewDelegate.rotateArrow(0);
            compassViewDelegate.rotateBackground(0);
        }
        if (mapViewDelegate != null) {
            mapViewDelegate.followBearing(false);
            mapViewDelegate.setBearing(0f, false);
        }
        if (eventBus != null) {
            // The early return only skips the subscription, since nothing follows it.
            if (toNorthEvent == null) {
                return;
            }
            // PairedState.applyState unsubscribes this same callback.
            eventBus.subscribe(toNorthEvent);
        }
    }
}

/*
 * Sets up Paired mode: a black compass with the arrow aligned to the background, a map that no
 * longer follows the bearing, and the toNorthEvent callback removed from the event bus. Null
 * arguments skip their part.
 */
package ru.brisarex.geo.mapssdk.compass.mode.state;

import kotlin.jvm.functions.Function1;
import ru.brisarex.geo.data.Vector3;
import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.compass.CompassViewState;
import ru.brisarex.geo.mapssdk.eventbus.EventBus;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;

public final class PairedState implements CompassModeState {
    @Override
    public void applyState(CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate,
                           EventBus<Vector3> eventBus, Function1 onEvent, Function1 toNorthEvent) {
        if (compassViewDelegate != null) {
            compassViewDelegate.setState(CompassViewState.Black);
            compassViewDelegate.rotateArrowToBackground();
        }
        if (mapViewDelegate != null) {
            // Unlike LiveArrowState, the map bearing itself is left where it is.
            mapViewDelegate.followBearing(false);
        }
        if (eventBus != null) {
            if (toNorthEvent == null) {
                return;
            }
            // Undoes the subscription that LiveArrowState.applyState makes.
            eventBus.unsubscribe(toNorthEvent);
        }
    }
}

package ru.brisarex.geo.mapssdk.compass.mode.state;

import kotlin.jvm.functions.Function1;
import ru.brisarex.geo.data.Vector3;
import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.eventbus.EventBus;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;

/**
 * Defines layout of environment that is needed for
 * working with specific compass mode.
 */
public interface CompassModeState {
    void applyState(CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate,
                    EventBus<Vector3> eventBus, Function1 onEvent, Function1 onEvent2);

    final class DefaultImpls {
        // Replaces the callbacks flagged in the mask with their default null value.
        public static void applyState$default(CompassModeState state, CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate,
                                              EventBus eventBus, Function1 onEvent, Function1 onEvent2, int mask, Object handler) {
            // A non-null handler marks a super call, which is rejected before applyState runs.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: applyState");
            }
            // Bits 8 and 0x10 mark the fourth and fifth parameters, onEvent and onEvent2, as
            // omitted; a set bit passes null instead. Example: mask 0x18 nulls both callbacks.
            state.applyState(compassViewDelegate, mapViewDelegate, eventBus, (mask & 8) != 0 ? null : onEvent, (mask & 0x10) != 0 ? null : onEvent2);
        }
    }
}

/*
 * Maps each CompassMode value to one of three handlers given at construction, so callers dispatch
 * sensor events by the current mode. The handlers never change, and the same object is returned
 * for a mode on every call.
 */
package ru.brisarex.geo.mapssdk.compass.handlers.sensor;

import kotlin.NoWhenBranchMatchedException;
import androidx.work.impl.utils.futures.a_2;
import ru.brisarex.geo.mapssdk.compass.mode.CompassMode;

/**
 * Selects corresponding sensor handler implementation according to the given compass mode [mode].
 */
public final class SensorHandlerSelector {
    private final LiveArrowSensorHandler liveArrowHandler;
    private final LiveBackgroundSensorHandler liveBackgroundHandler;
    private final PairedSensorHandler pairedHandler;

    /**
     * Each handler is passed to a_2.q before it is stored.
     */
    public SensorHandlerSelector(LiveArrowSensorHandler liveArrowHandler, LiveBackgroundSensorHandler liveBackgroundHandler, PairedSensorHandler pairedHandler) {
        a_2.q(liveArrowHandler, "liveArrowHandler");
        a_2.q(liveBackgroundHandler, "liveBackgroundHandler");
        a_2.q(pairedHandler, "pairedHandler");
        this.liveArrowHandler = liveArrowHandler;
        this.liveBackgroundHandler = liveBackgroundHandler;
        this.pairedHandler = pairedHandler;
    }

    /**
     * A mode without a case throws NoWhenBranchMatchedException, so adding a CompassMode constant
     * needs a new case here.
     */
    public final SensorHandler selectHandler(CompassMode mode) {
        a_2.q(mode, "mode");
        switch (mode) {
            case LiveArrow:
                return this.liveArrowHandler;
            case Paired:
                return this.pairedHandler;
            case LiveBackground:
                return this.liveBackgroundHandler;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

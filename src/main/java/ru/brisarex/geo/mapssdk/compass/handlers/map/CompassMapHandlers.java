/*
 * Holds one CompassMapHandler per CompassMode and picks among them. LiveArrow gets the handler
 * that leaves the compass untouched. LiveBackground gets the one that rotates only the compass
 * background. Paired gets the one that rotates both background and arrow on user rotations. The
 * three handlers are supplied through the constructor rather than read from their singleton
 * instance fields.
 */
package ru.brisarex.geo.mapssdk.compass.handlers.map;

import kotlin.NoWhenBranchMatchedException;

import ru.brisarex.geo.mapssdk.compass.mode.CompassMode;

public final class CompassMapHandlers {
    private final NoOpMapHandler liveArrowHandler;
    private final RotateBackgroundMapHandler liveBackgroundHandler;
    private final PairedRotationMapHandler pairedHandler;

    public CompassMapHandlers(NoOpMapHandler noOpMapHandler, RotateBackgroundMapHandler rotateBackgroundMapHandler, PairedRotationMapHandler pairedRotationMapHandler) {
        androidx.work.impl.utils.futures.a_2.q(noOpMapHandler, "liveArrowMapHandler");
        androidx.work.impl.utils.futures.a_2.q(rotateBackgroundMapHandler, "liveBackgroundMapHandler");
        androidx.work.impl.utils.futures.a_2.q(pairedRotationMapHandler, "pairedMapHandler");
        this.liveArrowHandler = noOpMapHandler;
        this.liveBackgroundHandler = rotateBackgroundMapHandler;
        this.pairedHandler = pairedRotationMapHandler;
    }

    /**
     * Returns the stored handler for each of the three modes without creating anything. A
     * CompassMode constant outside these three reaches the default branch and throws
     * NoWhenBranchMatchedException instead of returning null.
     */
    public final CompassMapHandler handlerFor(CompassMode compassMode) {
        CompassMapHandler compassMapHandler;
        androidx.work.impl.utils.futures.a_2.q(compassMode, "mode");
        switch (compassMode) {
            case LiveArrow:
                compassMapHandler = this.liveArrowHandler;
                break;
            case LiveBackground:
                compassMapHandler = this.liveBackgroundHandler;
                break;
            case Paired:
                compassMapHandler = this.pairedHandler;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return compassMapHandler;
    }
}

/*
 * Keeps the latest real magnetometer and gravity readings in static fields shared by the single
 * INSTANCE. Once both are present, it computes an inverted azimuth from them and rotates the
 * compass arrow by it. Each event replaces only the cached reading of its own type.
 */
package ru.brisarex.geo.mapssdk.compass.handlers.sensor;

import androidx.work.impl.utils.futures.a_2;
import ru.brisarex.geo.data.GravityEvent;
import ru.brisarex.geo.data.MagnetometerEvent;
import ru.brisarex.geo.data.Vector3;
import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;
import ru.brisarex.geo.mapssdk.utils.OrientationUtils;

/**
 * Handles sensor events when [CompassMode.LiveArrow] mode chosen.
 */
public final class LiveArrowSensorHandler extends SensorHandler {
    public static final LiveArrowSensorHandler INSTANCE = new LiveArrowSensorHandler();

    /**
     * These are static and start as EMPTY, so handle does nothing until a real reading of each
     * kind has arrived; nothing here resets them afterwards.
     */
    private static GravityEvent lastGravity = GravityEvent.Companion.getEMPTY();
    private static MagnetometerEvent lastMagnetometer = MagnetometerEvent.Companion.getEMPTY();

    private LiveArrowSensorHandler() {
        super();
    }

    /**
     * Caches data from gravity and magnetometer sensors.
     * After both variables become defined the arrow is rotated.
     */
    @Override
    public void handle(Vector3 event, CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate) {
        a_2.q(event, "event");
        // EMPTY events are skipped, so a placeholder never overwrites a real cached reading.
        if (event instanceof MagnetometerEvent && !a_2.c(event, MagnetometerEvent.Companion.getEMPTY())) {
            lastMagnetometer = (MagnetometerEvent) event;
        } else if (event instanceof GravityEvent && !a_2.c(event, GravityEvent.Companion.getEMPTY())) {
            lastGravity = (GravityEvent) event;
        }

        // Waits until both sensors are defined
        if (a_2.c(lastMagnetometer, MagnetometerEvent.Companion.getEMPTY()) || a_2.c(lastGravity, GravityEvent.Companion.getEMPTY())) {
            return;
        }

        // Recomputed on every accepted event, using the newest reading of one type and the cached
        // reading of the other.
        float it = OrientationUtils.getAzimuthInverted(lastMagnetometer, lastGravity);
        // A NaN azimuth skips the rotation, so the arrow keeps its last angle.
        if (Float.isNaN(it)) {
            return;
        }

        // With a null delegate the readings are still cached; only the rotation is skipped.
        if (compassViewDelegate != null) {
            compassViewDelegate.rotateArrow(it);
        }
    }
}

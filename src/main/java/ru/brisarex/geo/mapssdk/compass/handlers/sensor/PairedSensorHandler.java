/*
 * Singleton handler that SensorHandlerSelector returns for Paired mode; its handle passes the
 * event to a_2.q and touches neither delegate.
 */
package ru.brisarex.geo.mapssdk.compass.handlers.sensor;

import androidx.work.impl.utils.futures.a_2;
import ru.brisarex.geo.data.Vector3;
import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;

/**
 * Handles sensor events when [CompassMode.Paired] mode chosen.
 */
public final class PairedSensorHandler extends SensorHandler {
    /**
     * The private constructor makes INSTANCE the only object of this class.
     */
    public static final PairedSensorHandler INSTANCE = new PairedSensorHandler();

    private PairedSensorHandler() {
        super();
    }

    @Override
    public void handle(Vector3 event, CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate) {
        a_2.q(event, "event");
    }
}

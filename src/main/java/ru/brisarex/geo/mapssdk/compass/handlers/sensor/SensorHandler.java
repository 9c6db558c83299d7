package ru.brisarex.geo.mapssdk.compass.handlers.sensor;

import ru.brisarex.geo.data.Vector3;
import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;

/** Reacts to an orientation sensor reading for one compass mode. */
public abstract class SensorHandler {
    public abstract void handle(Vector3 event, CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate);
}

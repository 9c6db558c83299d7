package ru.brisarex.geo.mapssdk.compass.handlers.map;

import ru.brisarex.geo.mapssdk.compass.CompassViewDelegate;
import ru.brisarex.geo.mapssdk.map.MapViewDelegate;
import ru.brisarex.geo.mapssdk.map.event.MapEvent;

/** Reacts to a map event for one compass mode. */
public abstract class CompassMapHandler {
    public abstract void handle(MapEvent event, CompassViewDelegate compassViewDelegate, MapViewDelegate mapViewDelegate);
}

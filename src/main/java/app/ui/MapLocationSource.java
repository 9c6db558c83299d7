/*
 * Feeds the map the location held by the map view model of a MapFragment2. Only activate(listener)
 * delivers data: it reads locationData, copies latitude, longitude, speed, bearing, accuracy and
 * altitude into a new MapLocation and hands it to the listener once, synchronously. The action
 * value picks a switch branch in each method, but the branches match, so the value does not change
 * what happens. deactivate does nothing, and the other two entry points end in
 * NotImplementedError.
 */
package app.ui;

import android.location.Location;

import kotlin.jvm.functions.Function1;
import kotlin.NotImplementedError;
import ru.rustore.geo.data.LocationSource;
import ru.rustore.geo.data.MapLocation;

public final class MapLocationSource implements LocationSource {
    /**
     * Selects the switch branch; both values lead to the same steps.
     */
    public final int action;
    /**
     * Holds the MapFragment2 whose getMapViewModel() supplies locationData.
     */
    public final MapFragment2 viewModel;

    public MapLocationSource(MapFragment2 mapFragment2, int action) {
        this.action = action;
        this.viewModel = mapFragment2;
    }

    @Override // ru.rustore.geo.data.LocationSource
    public final void activate(Function1 listener) {
        int action = this.action;
        Double altitude = null;
        MapFragment2 mapFragment2 = this.viewModel;
        switch (action) {
            case 0: {
                androidx.work.impl.utils.futures.a_2.q(listener, "listener");
                Object companion = MapLocation.Companion;
                int defaultMode = MapFragment2.DEFAULT_MODE;
                // Each field comes from its own call on locationData, cast to Location. When that
                // call yields null the field stays null instead of failing, so the listener can
                // receive a MapLocation whose fields are all null.
                Location location = (Location) mapFragment2.getMapViewModel().locationData.d();
                Double latitude = location != null ? Double.valueOf(location.getLatitude()) : null;
                Location location2 = (Location) mapFragment2.getMapViewModel().locationData.d();
                Double longitude = location2 != null ? Double.valueOf(location2.getLongitude()) : null;
                Location location3 = (Location) mapFragment2.getMapViewModel().locationData.d();
                Float speed = location3 != null ? Float.valueOf(location3.getSpeed()) : null;
                Location location4 = (Location) mapFragment2.getMapViewModel().locationData.d();
                Float bearing = location4 != null ? Float.valueOf(location4.getBearing()) : null;
                Location location5 = (Location) mapFragment2.getMapViewModel().locationData.d();
                Float accuracy = location5 != null ? Float.valueOf(location5.getAccuracy()) : null;
                Location location6 = (Location) mapFragment2.getMapViewModel().locationData.d();
                // altitude starts as null before the switch, so it also stays null when there is
                // no location.
                if (location6 != null) {
                    altitude = Double.valueOf(location6.getAltitude());
                }
                // The listener is called once per activate call, and nothing is kept for later
                // updates, so deactivate has nothing to undo.
                listener.invoke(new MapLocation(latitude, longitude, speed, bearing, accuracy, altitude, null, 64, null));
                return;
            }
            // Repeats the first branch's steps for every other action value.
            default: {
                androidx.work.impl.utils.futures.a_2.q(listener, "listener");
                Object companion = MapLocation.Companion;
                int defaultMode = MapFragment2.DEFAULT_MODE;
                Location location = (Location) mapFragment2.getMapViewModel().locationData.d();
                Double latitude = location != null ? Double.valueOf(location.getLatitude()) : null;
                Location location2 = (Location) mapFragment2.getMapViewModel().locationData.d();
                Double longitude = location2 != null ? Double.valueOf(location2.getLongitude()) : null;
                Location location3 = (Location) mapFragment2.getMapViewModel().locationData.d();
                Float speed = location3 != null ? Float.valueOf(location3.getSpeed()) : null;
                Location location4 = (Location) mapFragment2.getMapViewModel().locationData.d();
                Float bearing = location4 != null ? Float.valueOf(location4.getBearing()) : null;
                Location location5 = (Location) mapFragment2.getMapViewModel().locationData.d();
                Float accuracy = location5 != null ? Float.valueOf(location5.getAccuracy()) : null;
                Location location6 = (Location) mapFragment2.getMapViewModel().locationData.d();
                if (location6 != null) {
                    altitude = Double.valueOf(location6.getAltitude());
                }
                listener.invoke(new MapLocation(latitude, longitude, speed, bearing, accuracy, altitude, null, 64, null));
                return;
            }
        }
    }

    @Override // ru.rustore.geo.data.LocationSource
    public final void deactivate() {
    }

    @Override // ru.rustore.geo.data.LocationSource
    public final void setMapErrorListener(Function1 onMapError) {
        switch (this.action) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(onMapError, "onMapError");
                throw new NotImplementedError();
            default:
                androidx.work.impl.utils.futures.a_2.q(onMapError, "onMapError");
                throw new NotImplementedError();
        }
    }

    @Override // ru.rustore.geo.data.LocationSource
    public final void activate() {
        switch (this.action) {
            case 0:
                throw new NotImplementedError();
            default:
                throw new NotImplementedError();
        }
    }
}

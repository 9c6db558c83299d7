/*
 * Redraws one marker cluster on a MapFragment2's map from a list of MarkerEntity objects, then
 * centres the camera. invokeSuspend clears all markers and the cluster with the fixed id, adds a
 * new Cluster built from the list, and folds each entity's coordinates into a LatLngBounds. The
 * first bounds computed are stored on the fragment and reused while that field stays set, so later
 * lists do not move the centre. Each map step is skipped when googleMap is null, and any Exception
 * ends the run quietly with Unit.
 */
package app.ui;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import ru.rustore.geo.Map;
import ru.rustore.geo.data.Cluster;
import ru.rustore.geo.data.MapLocation;
import ru.rustore.geo.data.MarkerEntity;

public final class MapClusterUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Its googleMap is read on each step, and its bounds field is read and may be set once.
     */
    public final MapFragment2 owner;
    public final List entities;

    /** For a direct run (see run()), outside a launched coroutine. */
    public MapClusterUpdater(MapFragment2 owner, List entities) {
        this(owner, entities, null);
    }

    /** Runs the body at once on the calling thread; it never suspends. */
    public final Object run() {
        return invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Arity 2 matches Function2; continuation is the completion passed in by create.
     */
    public MapClusterUpdater(MapFragment2 owner, List entities, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.entities = entities;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MapClusterUpdater(this.owner, this.entities, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body of a fresh copy bound to the given continuation and returns Unit whatever
        // the body did.
        MapClusterUpdater mapClusterUpdater = (MapClusterUpdater) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        mapClusterUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        try {
            MapFragment2 mapFragment = this.owner;
            Map map = mapFragment.googleMap;
            if (map != null) {
                map.removeAllMarkers();
            }
            // Uses the same id as the Cluster created below.
            Map map2 = mapFragment.googleMap;
            if (map2 != null) {
                map2.removeCluster("123456");
            }

            Cluster cluster = new Cluster("123456", this.entities, 100, null, null, 24, null);

            Map map3 = mapFragment.googleMap;
            if (map3 != null) {
                map3.addCluster(cluster);
            }

            // An empty list includes no points, so LatLngBounds.Builder.build throws
            // IllegalStateException. The catch swallows it after the cluster was already added,
            // and the camera is left where it was.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            Iterator it = this.entities.iterator();
            while (it.hasNext()) {
                MarkerEntity markerEntity = (MarkerEntity) it.next();
                Double latitude = markerEntity.getCoordinates().getLatitude();
                androidx.work.impl.utils.futures.a_2.m(latitude);
                double doubleValue = latitude.doubleValue();
                Double longitude = markerEntity.getCoordinates().getLongitude();
                androidx.work.impl.utils.futures.a_2.m(longitude);
                builder.include(new LatLng(doubleValue, longitude.doubleValue()));
            }
            LatLngBounds build = builder.build();
            androidx.work.impl.utils.futures.a_2.o(build, "build(...)");
            // Example: a first run with points (55,37) and (56,38) stores bounds centred at
            // (55.5,37.5), and a later run with other points still centres there.
            if (mapFragment.bounds == null) {
                mapFragment.bounds = build;
            }
            Map map4 = mapFragment.googleMap;
            if (map4 != null) {
                Object companion = MapLocation.Companion;
                LatLngBounds latLngBounds = mapFragment.bounds;
                androidx.work.impl.utils.futures.a_2.m(latLngBounds);
                Double valueOf = Double.valueOf(latLngBounds.getCenter().latitude);
                LatLngBounds latLngBounds2 = mapFragment.bounds;
                androidx.work.impl.utils.futures.a_2.m(latLngBounds2);
                // The centre comes from the stored bounds, not the ones just built, and the zoom
                // is fixed at 9.
                map4.setCenterWithZoom(new MapLocation(valueOf, Double.valueOf(latLngBounds2.getCenter().longitude), null, null, null, null, null, 124, null), 9.0f, false);
            }
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }
}

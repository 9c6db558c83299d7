/*
 * Coroutine body that replaces the map's markers with a new list and moves the camera to fit them.
 * It clears the map, the fragment's marker list, the selection and the cluster manager. It then
 * adds each item to the cluster manager and the marker list, stores the list as the fragment's
 * cluster items and re-clusters. Finally it picks one camera move: fit the items' bounds, fit the
 * saved bounds when the list is empty, or centre on a fixed point at zoom 10. The first two are
 * posted to the UI thread and the third is launched in the fragment's lifecycle scope.
 */
package app.ui;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.jobs.ContextDrawables;
import kotlinx.coroutines.CoroutineScope;
import map.cluster.ClusterMarker;

public final class MapMarkersUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapFragment fragment;
    public final List items;

    public MapMarkersUpdater(MapFragment mapFragment, List list, Continuation continuation) {
        super(2, continuation);
        this.fragment = mapFragment;
        items = list;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MapMarkersUpdater(this.fragment, items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a fresh instance through create and runs its body directly, returning Unit
        // without checking for suspension; the body has no suspension points.
        MapMarkersUpdater updater = (MapMarkersUpdater) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        try {
            GoogleMap googleMap = fragment.googleMap;
            androidx.work.impl.utils.futures.a_2.m(googleMap);
            googleMap.clear();
            fragment.markers.clear();
            fragment.selectedMarker = null;
            ClusterManager clusterManager = fragment.clusterManager;
            androidx.work.impl.utils.futures.a_2.m(clusterManager);
            clusterManager.clearItems();
            List list = items;
            // An item that throws is skipped by the inner catch, so the rest are still added. That
            // item is left out of markers but stays in clusterItems, because the whole list is
            // stored below.
            for (final ClusterMarker clusterMarker : (List<ClusterMarker>) list) {
                try {
                    ClusterManager clusterManager2 = fragment.clusterManager;
                    androidx.work.impl.utils.futures.a_2.m(clusterManager2);
                    clusterManager2.addItem(clusterMarker);
                    fragment.markers.add(clusterMarker);
                } catch (Exception e) {
                }
            }
            // If the list is not an ArrayList, the cast throws and the outer catch swallows it.
            // clusterItems then keeps its previous value and cluster is not called.
            fragment.clusterItems = (ArrayList) list;
            ClusterManager clusterManager3 = fragment.clusterManager;
            androidx.work.impl.utils.futures.a_2.m(clusterManager3);
            clusterManager3.cluster();
        } catch (Exception e) {
        }
        // An exception anywhere in the try block stops the rebuild part-way, yet this camera step
        // still runs on whatever clusterItems holds.
        if (true ^ ((Collection) fragment.clusterItems).isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (final ClusterMarker clusterMarker : (List<ClusterMarker>) fragment.clusterItems) {
                MarkerOptions c = clusterMarker.markerOptions;
                androidx.work.impl.utils.futures.a_2.m(c);
                builder.include(c.getPosition());
            }
            LatLngBounds bounds = builder.build();
            androidx.work.impl.utils.futures.a_2.o(bounds, "build(...)");
            // mapBounds is set only the first time a non-empty list arrives, so later lists never
            // overwrite it.
            if (fragment.mapBounds == null) {
                fragment.mapBounds = bounds;
            }
            // Example: on a 1080 by 2000 screen, width is 1080, height comes from 2000 * 0.85 =
            // 1700, and padding is (int)(1080 * 0.15) = 162.
            int displayWidth = fragment.getResources().getDisplayMetrics().widthPixels;
            int height = androidx.work.impl.utils.futures.a_2.R(fragment.getResources().getDisplayMetrics().heightPixels * 0.85f);
            int padding = (int) (displayWidth * 0.15d);
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new CameraBoundsAnimator(fragment, bounds, displayWidth, height, padding));
            }
        } else if (fragment.mapBounds != null) {
            int displayWidth2 = fragment.getResources().getDisplayMetrics().widthPixels;
            int height2 = androidx.work.impl.utils.futures.a_2.R(fragment.getResources().getDisplayMetrics().heightPixels * 0.85f);
            int padding2 = (int) (displayWidth2 * 0.15d);
            Activity activity2 = fragment.getActivity();
            if (activity2 != null) {
                activity2.runOnUiThread(new CameraBoundsZoomRunnable(fragment, displayWidth2, height2, padding2));
            }
        } else {
            // With no items and no saved bounds, the camera targets latitude 0, longitude 0 at
            // zoom 10.
            final LatLng latLng = new LatLng(0.0d, 0.0d);
            CameraPosition build = new CameraPosition.Builder().target(latLng).zoom(10.0f).build();
            androidx.work.impl.utils.futures.a_2.o(build, "build(...)");
            androidx.work.impl.utils.i_2.X(ContextDrawables.lifecycleScope(fragment), null, 0, new CameraAnimateJob(fragment, build, null), 3);
        }
        return Unit.INSTANCE;
    }
}

package app.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import map.cluster.ClusterMarkerRenderer

/**
 * The Google map of [MapFragment] is ready: it gets the cluster manager and renderer, the marker,
 * cluster, camera and map-tap listeners (MapStateObserver2), the my-location layer when the
 * location permission is granted, and then the map data is loaded (MarkReadyCoroutine).
 */
class MapReadyHandler(private val owner: MapFragment) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        owner.googleMap = map
        val context = owner.requireContext()
        val manager = ClusterManager<ClusterItem>(context, map)
        val renderer = ClusterMarkerRenderer(context, map, manager)
        @Suppress("UNCHECKED_CAST")
        manager.setRenderer(renderer as com.google.maps.android.clustering.view.ClusterRenderer<ClusterItem>)
        owner.clusterManager = manager
        owner.clusterRenderer = renderer
        // The same hue as ClusterMarker's own icon, so a deselected marker looks like the others.
        owner.markerIcon = BitmapDescriptorFactory.defaultMarker(20f)
        owner.defaultIcon = owner.markerIcon

        val listener = MapStateObserver2(owner, 5)
        manager.setOnClusterClickListener(listener)
        manager.setOnClusterItemClickListener(listener)
        @Suppress("DEPRECATION")
        map.setOnCameraChangeListener(listener)
        map.setOnMarkerClickListener(manager)
        map.setOnMapClickListener(listener)

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                map.isMyLocationEnabled = true
            } catch (e: SecurityException) {
            }
        }

        androidx.work.impl.utils.i_2.X(owner.lifecycleScope, null, 0, MarkReadyCoroutine(owner, null), 3)
    }
}

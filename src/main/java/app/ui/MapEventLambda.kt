/*
 * Handles four kinds of map event for MapFragment2, chosen by kind and casting arg to the matching
 * type. These are tag selection, cluster clicks, the map becoming ready and city choice. The
 * map-ready case registers a kind-1 instance as the cluster listener, so it wires up the other
 * cases.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.api.models.map.MapListItem
import ru.cyvezo.transport.api.models.map.MapTag
import ru.rustore.geo.Map
import ru.rustore.geo.data.MapLocation
import app.settings.UiUtils

class MapEventLambda(
    private val owner: MapFragment2,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val item = arg as MapTag
                // Without internet access only a snackbar is shown, and the view and map stay as
                // they were.
                if (UiUtils.hasInternetAccess()) {
                    val position = MapFragment.DEFAULT_POSITION
                    owner.toggleListMap()
                    try {
                        val lat = item.lat.toDouble()
                        val lng = item.lng.toDouble()
                        // Centring runs in the fragment's lifecycle scope at zoom 17 and is
                        // cancelled with the fragment's lifecycle.
                        owner.lifecycleScope.launch {
                            MapCenterCoroutine(owner, lat, lng, 17f, null).run()
                        }
                    } catch (e: NullPointerException) {
                    }
                } else {
                    (owner.requireActivity() as BaseActivity)
                        .showSnackbar(0, owner.getString(R.string.snackbarErrorConnection))
                }
            }

            1 -> {
                val center = arg as MapLocation
                val map = owner.googleMap
                if (map != null) {
                    // Zooms in one level around the clicked cluster, for example from 12 to 13.
                    val nextZoom = map.getZoom()?.plus(1)!!.toFloat()
                    map.setCenterWithZoom(center, nextZoom, true)
                }
            }

            2 -> {
                val map = arg as Map
                // The map is stored before the listeners are attached, so the handlers created
                // here can reach it through owner.
                owner.googleMap = map
                map.setOnClusterClickListener(MapEventLambda(owner, 1))
                owner.googleMap?.setOnMarkerClickListener(MapSelectionHandler(owner, 0))
                owner.googleMap?.setLocationSource(MapLocationSource(owner, 1))
                owner.googleMap?.setOnMapClickListener(MapSelectionHandler(owner, 1))
                owner.isOffline = true
                owner.lifecycleScope.launch {
                    MapStateUpdater(owner).run()
                }
            }

            else -> {
                val city = arg as MapListItem
                // The flag is set before selectCity so that code reacting to the selection sees
                // it.
                owner.isInitial = true
                owner.mapViewModel.selectCity(city)
            }
        }
    }
}

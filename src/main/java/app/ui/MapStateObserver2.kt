/*
 * Applies map-screen updates from observed values and map callbacks to a MapFragment. The
 * constructor's kind picks which onChanged branch runs, so each instance serves one value type:
 * kind 0 is the city name, 1 a chosen city id, 2 the city list, 3 loaded map data, and any other
 * kind a location. The map-data branch sends tags to the markers and the adapter, and rebuilds the
 * filter drawer only while owner.filterRefresh is set. Cluster-item clicks and map clicks share
 * owner.selectedItem and owner.selectedIcon, so a highlighted marker gets its saved icon back
 * later.
 */
package app.ui

import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import animation.CardWidgetUpdater
import androidx.core.content.ContextCompat
import app.core.AppHelper
import androidx.core.content.res.ResourcesCompat
import app.jobs.ContextDrawables
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import map.cluster.ClusterMarker
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.map.MapFeature
import ru.cyvezo.transport.api.models.map.MapGroup
import ru.cyvezo.transport.api.models.map.MapItem

/**
 * Each instance handles one kind in onChanged, but the camera, cluster and map-click methods
 * ignore kind.
 */
class MapStateObserver2(
    val owner: MapFragment,
    val kind: Int
) : Observer<Any?>,
    GoogleMap.OnCameraChangeListener,
    ClusterManager.OnClusterItemClickListener<ClusterItem>,
    ClusterManager.OnClusterClickListener<ClusterItem>,
    GoogleMap.OnMapClickListener {

    // kind selects which of the fragment's LiveData values this observer handles
    override fun onChanged(value: Any?) {
        // The casts are not checked against kind, so a value of the wrong type for the instance's
        // branch throws ClassCastException.
        when (kind) {
            // An empty city name hides the whole selector frame instead of showing a blank label.
            0 -> {
                val cityString = value as String
                if (cityString.isNotEmpty()) {
                    owner.cityName.text = cityString
                    owner.citySelector.visibility = View.VISIBLE
                } else {
                    owner.citySelector.visibility = View.GONE
                }
            }
            1 -> {
                // A null id leaves everything as it is. Otherwise the city is selected before city
                // loading starts, and the activity's regionChanged flag is set.
                val id = value as Int?
                if (id != null) {
                    owner.regionMapViewModel.selectCity(id)
                    owner.regionMapViewModel.startLoadingCities()
                    (owner.requireActivity() as NewMainActivity).regionChanged = true
                }
            }
            2 -> {
                val items = value as List<*>
                // The arrow shows only when there is more than one city to choose from; a list of
                // 0 or 1 items makes it INVISIBLE, which keeps its layout space, unlike the GONE
                // used for the selector.
                if (items.size > 1) owner.citySelectArrow.visibility = View.VISIBLE
                else owner.citySelectArrow.visibility = View.INVISIBLE
            }
            3 -> {
                val mapItem = value as MapItem
                (owner.activity as NewMainActivity).showProgress()

                // mapBounds is cleared only on a filter refresh, the same condition that rebuilds
                // the filters further down.
                if (owner.filterRefresh) {
                    owner.mapBounds = null
                }

                val activity = owner.requireActivity() as BaseActivity
                // Markers are built only when Play Services is available; the adapter below is
                // updated in either case.
                if (BaseActivity.isPlayServicesAvailable()) {
                    val tags = mapItem.tags
                    val markers = tags.map { ClusterMarker(it) }
                    // Each tag becomes a ClusterMarker, and the list is passed in a
                    // MapMarkersUpdater to i_2.X with the fragment's lifecycle scope.
                    androidx.work.impl.utils.i_2.X(ContextDrawables.lifecycleScope(owner), null, 0,
                        MapMarkersUpdater(owner, markers, null), 3)
                }

                // lastLocation is whatever the location branch last stored, so it can be null if
                // no location has arrived yet.
                owner.adapter.updateData(mapItem.tags, mapItem.features, mapItem.groups, owner.lastLocation)

                if (owner.filterRefresh) {
                    // The filter menu and drawer start hidden and locked closed (lock mode 1).
                    // They are enabled again at the end only if at least one chip was added.
                    owner.filterMenuItem?.setVisible(false)
                    owner.hasActiveFilters = false
                    owner.drawerLayout?.isEnabled = false
                    owner.drawerLayout?.setDrawerLockMode(1)

                    val features = mapItem.features
                    val groups = mapItem.groups
                    owner.filterPointsList.removeAllViews()
                    // The ids of the currently selected features go into one list that every
                    // chip's FeatureCheckListener receives; a null value counts as no selection.
                    val loadedTags = owner.mapViewModel.selectedFeatures.d() as List<MapFeature>? ?: emptyList()
                    val selectedIds = ArrayList<Int>()

                    for (item in loadedTags) {
                        val mapFeature = item as MapFeature
                        selectedIds.add(mapFeature.id)
                    }
                    owner.hasActiveFilters = false
                    owner.drawerLayout?.isEnabled = false
                    owner.drawerLayout?.setDrawerLockMode(1)

                    // index only affects padding: the first group header gets no top padding, and
                    // each later header gets 15dp to separate it from the previous chip group.
                    var index = 0
                    for (item in groups) {
                        val group = item as MapGroup
                        val textView = TextView(owner.activity!!)
                        textView.setTextSize(0, owner.resources.getDimension(
                            R.dimen.dimen_17sp))
                        textView.setTextColor(ContextCompat.getColor
                            (AppHelper.getAppContext(), R.color.mapFilterGroupColor))
                        textView.typeface = ResourcesCompat.getFont(AppHelper.getAppContext(),
                            R.font.opensans_semibold)
                        textView.text = group.name
                        textView.setPadding(0, if (index > 0) CardWidgetUpdater.dpToPx(15) else 0,
                            0, CardWidgetUpdater.dpToPx(15))
                        owner.filterPointsList.addView(textView)

                        val chipGroup = ChipGroup(owner.activity!!, null)
                        chipGroup.setChipSpacingVertical(CardWidgetUpdater.dpToPx(10))
                        for (feature in features) {
                            val mapFeature = feature as MapFeature
                            // A feature gets a chip only if it belongs to this group and its
                            // filter flag is set. A group with no such feature still gets its
                            // header and an empty ChipGroup.
                            if (mapFeature.group == group.id && mapFeature.filter) {
                                val view = owner.layoutInflater.inflate(
                                    R.layout.filter_chip, null, false)
                                val chip = view as Chip
                                chip.text = mapFeature.name
                                chip.setOnCheckedChangeListener(FeatureCheckListener(
                                    owner, mapFeature, selectedIds, 0))
                                chipGroup.addView(chip)
                                owner.hasActiveFilters = true
                            }
                        }
                        owner.filterPointsList.addView(chipGroup)
                        index++
                    }

                    // If any group produced a chip, the menu shows and the drawer unlocks (mode
                    // 0). For example, two groups whose features all have filter false leave the
                    // menu hidden and the drawer in mode 1.
                    owner.filterMenuItem?.setVisible(owner.hasActiveFilters)
                    owner.drawerLayout?.isEnabled = owner.hasActiveFilters
                    owner.drawerLayout?.setDrawerLockMode(if (!owner.hasActiveFilters) 1 else 0)
                    // Once the flag is cleared, later map data updates only the markers and the
                    // list, so the existing chips stay as they are until a refresh is requested
                    // again.
                    owner.filterRefresh = false
                }

                (owner.activity as NewMainActivity).hideProgress()
            }
            else -> {
                // Any kind other than 0 to 3 is read as a location. The location is only stored
                // for the next adapter update and does not move the map.
                val location = value as Location?
                owner.lastLocation = location
            }
        }
    }

    override fun onCameraChange(position: CameraPosition) {
        // Clusters are recomputed on every camera change, so the grouping follows the current
        // zoom.
        owner.clusterManager!!.cluster()
    }

    override fun onClusterClick(cluster: Cluster<ClusterItem>?): Boolean {
        var i = 0
        // This loop's counter is not used by the move below.
        while (i < 9 && cluster!!.size > Math.pow(2.0, i.toDouble()).toInt()) {
            i++
        }

        val latitude = cluster!!.position.latitude
        val longitude = cluster.position.longitude
        // The camera centres on the cluster one zoom level closer, for example from 12 to 13.
        // Returning true consumes the click.
        owner.moveToLocation(latitude, longitude, 1 + owner.googleMap!!.cameraPosition.zoom, null)
        return true
    }

    override fun onClusterItemClick(item: ClusterItem?): Boolean {
        val cluster = item as ClusterMarker

        // The tapped marker gets hue 340 first. The previous marker gets its icon back only if it
        // is a different item and an icon was saved.
        owner.clusterRenderer!!.getMarker(cluster)
            .setIcon(BitmapDescriptorFactory.defaultMarker(340.0f))

        val previousItem = owner.selectedItem
        if (previousItem != null && !previousItem.equals(cluster) && owner.selectedIcon != null) {
            try {
                // Errors while restoring the old icon are ignored, so the selection still moves to
                // the new item.
                owner.clusterRenderer!!.getMarker(owner.selectedItem).setIcon(owner.selectedIcon)
            } catch (ex: Exception) {}
        }

        owner.selectedItem = cluster
        // The saved icon comes from the item's markerOptions, not the hue-340 icon just set, so
        // restoring it later removes the highlight.
        owner.selectedIcon = cluster.markerOptions.icon
        // Item taps move to defaultZoom and pass the item's mapTag, whereas cluster taps only zoom
        // in by one level.
        owner.moveToLocation(cluster.position.latitude, cluster.position.longitude, owner.defaultZoom, cluster.mapTag)
        return true
    }

    override fun onMapClick(latLng: LatLng) {
        // A map tap closes any open bottom sheet and puts back the selected marker's saved icon.
        // selectedItem is not cleared, so it remains the previous item when the next marker is
        // tapped.
        owner.bottomSheet?.dismiss()

        try {
            owner.selectedItem?.let {
                owner.clusterRenderer!!.getMarker(owner.selectedItem).setIcon(owner.selectedIcon)
            }
        } catch (ex: Exception) {}
    }
}

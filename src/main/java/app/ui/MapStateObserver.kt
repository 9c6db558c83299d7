/*
 * A single observer serves several LiveData sources of MapFragment2, and kind decides how each
 * value is handled: 0 stores the last location, 1 shows or hides the city selector, 2 switches the
 * region, and any other kind takes a MapItem. For map data it passes tags, features and groups to
 * the adapter along with the stored location. While isInitial is true it builds the filter drawer
 * of chips once. It then turns the tags into markers and launches MapClusterUpdater in the
 * fragment's lifecycle scope. The location from kind 0 is used only if it arrived before the map
 * data.
 */
package app.ui

import android.location.Location
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.map.MapFeature
import ru.cyvezo.transport.api.models.map.MapItem
import ru.rustore.geo.data.MapLocation
import ru.rustore.geo.data.MarkerEntity
import ru.rustore.geo.data.ResourceSrc
import app.settings.ByteCodec
import app.settings.ByteUtils
import animation.CardWidgetUpdater

internal class MapStateObserver(
    @JvmField val kind: Int,
    @JvmField val host: MapFragment2
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Kept for the adapter update of later map data; a null location is stored as is.
                host.lastLocation = value as Location?
                return
            }
            1 -> {
                val city = value as String?
                if (city!!.isEmpty()) {
                    host.citySelectorFrame.visibility = View.GONE
                } else {
                    host.cityName.text = city
                    host.citySelectorFrame.visibility = View.VISIBLE
                }
                return
            }
            2 -> {
                // A null id leaves the region untouched.
                val cityId = value as Int? ?: return
                val vm = host.regionViewModel.value
                // The city is selected before cities start loading, and the activity flag then
                // marks the region as changed.
                vm.selectCity(cityId)
                val vm2 = host.regionViewModel.value
                vm2.startLoadingCities()
                val activity = host.requireActivity() as NewMainActivity
                activity.regionChanged = true
                return
            }
            else -> {
                val data = value as MapItem
                val activity = host.activity as NewMainActivity
                activity.onMapDataReceived()
                if (host.isInitial) {
                    // On the first data set the stored bounds are cleared.
                    host.bounds = null
                }
                val markers = data.tags
                val mapFeatures = data.features
                val featureGroups = data.groups
                host.adapter.updateData(markers, mapFeatures, featureGroups, host.lastLocation)
                if (host.isInitial) {
                    // The filter menu and drawer stay hidden and locked closed (lock mode 1) while
                    // the chips are rebuilt.
                    host.filterMenuItem?.isVisible = false
                    host.filterVisible = false
                    val drawerLayout = host.drawerLayout
                    if (drawerLayout != null) {
                        drawerLayout.isEnabled = false
                        drawerLayout.setDrawerLockMode(1)
                    }

                    host.filterPointsList.removeAllViews()
                    val regionFeatures = host.mapViewModel.regionItems.value as List<MapFeature>? ?: emptyList()
                    // All region feature ids start enabled; this one list is shared by every chip
                    // listener below.
                    val enabledIds = ArrayList<Int>()
                    for (feature in regionFeatures) {
                        enabledIds.add(feature.id)
                    }

                    host.filterVisible = false
                    val drawerLayout2 = host.drawerLayout
                    if (drawerLayout2 != null) {
                        drawerLayout2.isEnabled = false
                        drawerLayout2.setDrawerLockMode(1)
                    }
                    for ((groupIndex, group) in data.groups.withIndex()) {
                        val header = TextView(host.activity)
                        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, host.resources.getDimension(R.dimen.dimen_17sp))
                        val fontColor =
                            ContextCompat.getColor(
                                App.appContext,
                                R.color.mapFilterGroupColor
                            )
                        header.setTextColor(fontColor)
                        header.setTypeface(
                            ResourcesCompat.getFont(
                                App.appContext,
                                R.font.opensans_semibold
                            )
                        )
                        header.setText(group.name)
                        // Only groups after the first get 15 dp above their header, so the list
                        // starts flush.
                        val topPad = if (groupIndex > 0) {
                            CardWidgetUpdater.dpToPx(15)
                        } else {
                            0
                        }
                        header.setPadding(0, topPad, 0, CardWidgetUpdater.dpToPx(15))
                        host.filterPointsList.addView(header)
                        val chips = ChipGroup(host.activity, null)
                        chips.setChipSpacingVertical(CardWidgetUpdater.dpToPx(10))
                        for (feature in data.features) {
                            // A feature gets a chip only if it belongs to this group and has its
                            // filter flag set; a group with no such feature still gets its header
                            // and an empty ChipGroup.
                            if (feature.group == group.id && feature.filter) {
                                val inflater = host.layoutInflater
                                val chip =
                                    inflater.inflate(
                                        R.layout.filter_chip,
                                        null,
                                        false
                                    ) as Chip

                                chip.setText(feature.name)
                                val listener =
                                    FeatureCheckListener(host, feature, enabledIds, 1)
                                chip.setOnCheckedChangeListener(listener)

                                chips.addView(chip)
                                // One chip anywhere is enough to make the filter visible.
                                host.filterVisible = true
                            }
                        }
                        host.filterPointsList.addView(chips)
                    }
                    val menuItem = host.filterMenuItem
                    if (menuItem != null) {
                        menuItem.isVisible = host.filterVisible
                    }
                    val drawerLayoutFinal = host.drawerLayout
                    if (drawerLayoutFinal != null) {
                        drawerLayoutFinal.isEnabled = host.filterVisible
                        // Lock mode 0 unlocks the drawer when chips exist; 1 keeps it locked
                        // closed.
                        val lockMode = if (!host.filterVisible) 1 else 0
                        drawerLayoutFinal.setDrawerLockMode(lockMode)
                    }
                    // Clearing the flag makes later map data skip this block, so the chips built
                    // here are kept.
                    host.isInitial = false
                }
                // Each marker id is the hex form of the encoded bytes of name, latitude and
                // longitude joined together, so equal tags give equal ids.
                val markers2 = data.tags.map { tag ->
                    MarkerEntity(
                        ByteUtils.toHex(
                            Base64Codec.encode(
                                ByteCodec.stringToBytes(
                                    tag.name + tag.lat + tag.lng
                                )
                            )
                        ),
                        MapLocation(tag.lat, tag.lng),
                        ResourceSrc(R.drawable.map_vector_marker)
                    )
                }
                host.cities = markers2
                host.services = data.tags
                val clusterer = host.cities
                // The marker list is captured before launching, so the clusterer works on this
                // data set.
                host.lifecycleScope.launch {
                    MapClusterUpdater(host, clusterer).run()
                }
                // When offline, the activity's progress indicator is hidden here.
                if (host.isOffline) {
                    (host.activity as NewMainActivity).hideProgress()
                }
            }
        }
    }
}

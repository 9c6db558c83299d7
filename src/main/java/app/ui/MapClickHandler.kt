/*
 * Click callback for MapFragment whose behavior is fixed by kind at construction. Kind 0 treats
 * the value as a MapTag: it switches the list/map view and centers the map on the tag's
 * coordinates. Any other kind treats the value as a MapListItem and selects that city through the
 * fragment's view model.
 */
package app.ui

import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.api.models.map.MapListItem
import ru.cyvezo.transport.api.models.map.MapTag

class MapClickHandler(
    private val fragment: MapFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // The cast throws ClassCastException when the value is not a MapTag, and nothing here
            // catches it.
            0 -> (value as MapTag).let { tag ->
                fragment.requireActivity() as BaseActivity
                // When this check fails, only the error is shown and the map is left unchanged.
                if (BaseActivity.isPlayServicesAvailable()) {
                    fragment.toggleListMapView()
                    try {
                        if (fragment.selectedItem != null) {
                            // This resets the previously selected marker to the default icon. A
                            // null clusterRenderer throws at the !!, and the catch below then also
                            // skips moveToLocation.
                            val previousItem = fragment.clusterRenderer!!.getMarker(fragment.selectedItem)
                            previousItem.setIcon(fragment.defaultIcon)
                        }
                        fragment.moveToLocation(
                            tag.lat,
                            tag.lng,
                            fragment.defaultZoom,
                            null
                        )
                    } catch (e: java.lang.NullPointerException) {
                    }
                } else {
                    val activity = fragment.requireActivity() as BaseActivity
                    activity.showPlayServicesError()
                }
            }
            else -> (value as MapListItem).let { item ->
                fragment.citySelected = true
                // citySelected is set before selectCity, so the fragment already holds the flag
                // when the selection is handled.
                fragment.getViewModel().selectCity(item)
            }
        }
    }
}

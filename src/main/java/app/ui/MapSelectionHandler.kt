/*
 * Handles two-argument map callbacks for MapFragment2, with the branch chosen by variant. Variant
 * 0 looks for the service whose marker hash equals the given string; if found, it starts
 * MapCenterCoroutine with that service's coordinates, 17.0f and the service itself. Any other
 * variant dismisses the fragment's locationHelper when one is set.
 */
package app.ui

import app.jobs.ContextDrawables
import app.settings.ByteCodec
import app.settings.ByteUtils
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import ru.rustore.geo.data.MapLocation
import ru.rustore.geo.data.ScreenLocation

class MapSelectionHandler(
    private val mapViewModel: MapFragment2,
    private val variant: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                val hash = p1 as String
                val location = p2 as MapLocation
                // Markers are identified by the hex digest of name + coordinates
                val selected = mapViewModel.services.find { tag ->
                    ByteUtils.toHex(LocalStatsStorage.digest(ByteCodec.toBytes(tag.name + tag.lat + tag.lng))) == hash
                }
                // When no service matches, for example after the list has changed, the map is left
                // untouched.
                if (selected != null) {
                    val lat = selected.lat
                    val lng = selected.lng
                    val scope = ContextDrawables.scopeOf(mapViewModel)
                    androidx.work.impl.utils.i_2.X(scope, null, 0, MapCenterCoroutine(mapViewModel, lat, lng, 17.0f, selected, null), 3)
                }
            }
            else -> {
                val mapLoc = p1 as MapLocation
                val screenLoc = p2 as ScreenLocation
                mapViewModel.locationHelper?.dismiss()
            }
        }
    }
}

/*
 * Picks a city for the region map by loading each listed city's map data, computing its center and
 * measuring that center's distance from the origin. The block runs on a given coroutine scope. The
 * transparency-dialog flag is passed true before the work and false after it, even when an error
 * was caught. The winning city's id goes to selectCity.
 */
package app.ui

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.sync2.MapRepository
import ru.cyvezo.transport.fragment.RegionMapViewModel
import app.settings.UiUtils

// Selects the city whose map center lies closest to the origin location.
class NearestStopFinder(
    val model: RegionMapViewModel,
    val origin: Location
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.canShowTransparencyDialog.k(true)
        val cities = model.cities
        try {
            val collection = cities.value
            // With no cities, index 0 is selected. With exactly one city, that city is selected.
            if (collection == null || collection.isEmpty()) {
                model.selectCity(0)
            } else if ((cities.value ?: emptyList()).size >= 1) {
                val mapRepository = model.cityExport.mapsWorker
                val firstItem = cities.value!![0]
                // The first city seeds the running minimum, which is why the loop below starts at
                // index 1.
                var nearest = (mapRepository as MapRepository).loadMapData(firstItem, emptyList(), UiUtils.loadLanguage())
                val center = (model.cityExport.mapsWorker as MapRepository).computeMapCenter(nearest)
                // A single Location is reused for every center, and only its coordinates change
                // per city.
                val selected = Location("selected")
                selected.latitude = center.latitude
                selected.longitude = center.longitude
                var distance = origin.distanceTo(selected)
                val count = model.cities.value!!.size
                for (index in 1 until count) {
                    val repository = model.cityExport.mapsWorker
                    val listItem = model.cities.value!![index]
                    val item = (repository as MapRepository).loadMapData(listItem, emptyList(), UiUtils.loadLanguage())
                    val itemCenter = (model.cityExport.mapsWorker as MapRepository).computeMapCenter(item)
                    selected.latitude = itemCenter.latitude
                    selected.longitude = itemCenter.longitude
                    val itemDistance = origin.distanceTo(selected)
                    // The strict comparison keeps the earlier city on ties: with distances of 12
                    // km, 5 km and 5 km, the second city wins.
                    if (itemDistance < distance) {
                        nearest = item
                        distance = itemDistance
                    }
                }
                model.selectCity(nearest.id)
            }
        } catch (e: Exception) {
            // Cancellation also arrives here as an exception. Once the scope is inactive the error
            // is dropped, and the flag below is reset either way.
            if (scope.coroutineContext.isActive) {
                org.spongycastle.jcajce.provider.digest.a_2.r(e, true, model.pendingRegions)
            }
        }
        model.canShowTransparencyDialog.k(false)
    }
}

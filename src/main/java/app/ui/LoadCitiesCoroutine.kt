/*
 * Loads the cities for the current region and language, picks the selected one, publishes the list
 * and starts loading the selected city's map items.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.cyvezo.transport.api.models.map.MapListItem
import ru.cyvezo.transport.fragment.MapFragmentViewModel
import ru.cyvezo.transport.utils.SettingsKeys
import app.settings.Settings
import app.settings.UiUtils

suspend fun loadCities(viewModel: MapFragmentViewModel) {
    viewModel.features.setValue(emptyList())
    val cities = try {
        (viewModel.cityExport.mapsWorker as app.sync2.MapRepository).fetchMap(Settings.getRegion(), UiUtils.loadLanguage())
    } catch (e: Exception) {
        // A failed or null fetch returns here, which leaves features as the empty list set above.
        null
    } ?: return
    try {
        // An empty list throws here, and the catch below skips publishing.
        viewModel.selectedCity = (cities as List<MapListItem>).get(0)
        val savedCityId = Base64Codec
            .getInt(0, SettingsKeys.getRegionalSettingsGroupName(Settings.getRegionGroupId()), "city")
        // The saved id overrides the first-item default; if several items share that id, the last
        // match wins.
        for (mapListItem in cities) {
            if (mapListItem.id == savedCityId) {
                viewModel.selectedCity = mapListItem
            }
        }
        viewModel.featuresLoading.setValue(cities)
        viewModel.viewModelScope.launch(block = MapItemSuspendLambda(viewModel.selectedCity, viewModel))
    } catch (e: Exception) {
    }
}

/*
 * Coroutine body that builds a full map entry from a list item and publishes it to the view
 * model's location, city id and city name.
 */
package app.ui

import app.settings.UiUtils
import app.sync2.MapRepository
import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.api.models.map.MapListItem
import ru.cyvezo.transport.fragment.MapFragmentViewModel

class MapItemSuspendLambda(
    private val item: MapListItem?,
    private val viewModel: MapFragmentViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // A null item ends the coroutine without changing any state.
        val safeItem = item ?: return
        // The cast fails unless the maps worker is a MapRepository.
        val repository = viewModel.cityExport.mapsWorker as MapRepository
        val items = viewModel.features.value
        val language = UiUtils.loadLanguage()
        val mapListItem = repository.buildMapItem(safeItem, items, language)

        viewModel.locationState.value = mapListItem
        viewModel.cityId.value = mapListItem.id
        viewModel.cityName.value = mapListItem.name
    }
}

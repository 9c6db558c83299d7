/*
 * Applies a city or region picked in LocationFragment to the fragment's externalLocationViewModel.
 * A city is written straight into the view model. A newly chosen region is written first and then
 * passed, together with the values it replaces, to selectRegion in the view model's scope.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import ru.cyvezo.transport.api.models.info.RegionItem
import ru.cyvezo.transport.api.models.map.MapListItem
import kotlinx.coroutines.launch
import app.settings.SettingsStore

/**
 * Selection callback of [LocationFragment]: [KIND_CITY] handles a city row, any other kind a region row.
 */
class LocationSelectionLambda(
    private val fragment: LocationFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    companion object {
        const val KIND_CITY = 0
        const val KIND_REGION = 1
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            KIND_CITY -> {
                // The argument must be a MapListItem; there is no catch, so any other type throws.
                val item = p1 as MapListItem
                with(fragment) {
                    with(externalLocationViewModel) {
                        cityId.setValue(item.id)
                        cityName.setValue(item.name)
                        isFirstLoad.setValue(true)
                        // A change is flagged only for a non-negative id that differs from the
                        // saved city. For example, id -1 is never flagged.
                        isSelectionChanged.setValue(
                            item.id != SettingsStore.savedCityId() && item.id >= 0
                        )
                    }
                }
            }

            else -> {
                val region = p1 as RegionItem
                with(fragment) {
                    with(externalLocationViewModel) {
                        val id = region.id
                        val selectedId = selectedRegionId.getValue()
                        // Picking the region that is already selected does nothing; for example,
                        // with 5 selected, tapping 5 again skips both the update and the
                        // coroutine.
                        if (selectedId == null || id != selectedId) {
                            // The old id, name and group are captured before the setters below
                            // overwrite them, since selectRegion receives both the old and the new
                            // values.
                            val oldId = selectedRegionId.getValue()
                            val oldName = regionName.getValue()
                            val oldGroup = regionGroup.getValue()

                            selectedRegionId.setValue(region.id)
                            regionName.setValue(region.name)
                            regionGroup.setValue(region.group)

                            viewModelScope.launch { selectRegion(region, this@with, oldId, oldGroup, oldName) }
                        }
                    }
                }
            }
        }
    }
}

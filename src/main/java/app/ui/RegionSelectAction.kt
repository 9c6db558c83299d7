/*
 * Tries out a region by writing it into stored settings, loading that region's settings and city
 * list into LocationFragmentViewModel, then writing the saved region, group and default city back.
 * The work runs only when maps are enabled and the user is registered or in unregistered mode;
 * otherwise it only flags whether the region differs from Settings.region. Inside that check each
 * path restores the saved values, either directly or through the outer catch while the coroutine
 * is still active. The outer catch restores from the parameters and clears the busy and refreshing
 * flags.
 */
package app.ui

import app.errors.ApiException
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.sync2.MapRepository
import app.sync2.MapSyncCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.spongycastle.jcajce.provider.digest.a_2
import ru.cyvezo.transport.App
import ru.cyvezo.transport.api.models.info.RegionItem
import ru.cyvezo.transport.api.models.map.MapListItem
import ru.cyvezo.transport.fragment.LocationFragmentViewModel
import ru.cyvezo.transport.utils.SettingsKeys

/**
 * savedRegionId and savedRegionGroup are read only by the outer catch; the inner paths restore
 * from viewModel.savedRegionId, savedRegionGroup and defaultCityId instead.
 */
suspend fun CoroutineScope.selectRegion(
    region: RegionItem,
    viewModel: LocationFragmentViewModel,
    savedRegionId: Int?,
    savedRegionGroup: Int?,
    savedCityName: String?
) {
    try {

        // If this check fails, nothing is stored. A change is flagged only when the region differs
        // from the current one.
        if (FeatureFlags.isMapsEnabled() && (SettingsStore.isRegistered() || SettingsStore.isUnregisteredMode(false))) {
            Base64Codec.open()
            val regionId = region.id
            val groupId = region.group
            // The chosen region and group go both to storage and to Settings, and the city is
            // reset to 0, for the time of this call; every branch below writes the saved values
            // back.
            Base64Codec.putInt(groupId, "settings", "region-group")
            Settings.regionGroupId = groupId
            Base64Codec.putInt(regionId, "settings", "region")
            Settings.region = regionId
            SettingsStore.setCity(0)

            viewModel.apply {
                isFirstLoad.value = false
                isSelectionChanged.value = false

                // cityId -1 with an empty name stays in place when more than one city comes back,
                // so no city is preselected.
                cityId.value = -1
                cityName.value = ""

                // selectRegion becomes true only for an unregistered user with App.flagQ set whose
                // syncAll returns without throwing.
                var selectRegion = false
                if (!SettingsStore.isRegistered()) {
                    // a failed sync only leaves the region unselected
                    try {
                        if (App.flagQ) {
                            cityExport.authCoordinator.syncAll()
                            selectRegion = true
                        }
                    } catch (ignored: Exception) {
                    }
                }

                // A successful sync for an unregistered user counts as having regional settings;
                // otherwise the stored id under the group's settings name decides: above 0 counts,
                // while 0, a negative value or a read that throws leaves it false.
                var hasRegionSettings = !SettingsStore.isRegistered() && selectRegion
                if (!hasRegionSettings) {
                    val group = region.group
                    try {
                        hasRegionSettings = Base64Codec.getInt(0, SettingsKeys.getRegionalSettingsGroupName(group), "id") > 0
                    } catch (ignored: Exception) {
                    }
                }

                if (hasRegionSettings) {
                    isBusy.value = false
                    SettingsStore.loadSettings()
                    if(!SettingsStore.isRegistered()){
                        // Unregistered mode follows the sync result: on when selectRegion is true,
                        // off otherwise.
                        SettingsStore.setUnregisteredMode(selectRegion)
                    }
                    // isEmpty is set true up front and cleared only once at least one city is
                    // fetched, so a throw before that leaves it true.
                    isEmpty.value = true
                    try {
                        var cityList: List<MapListItem>

                        cityExport.authCoordinator.syncAll()
                        val mapDataSource = cityExport.mapsWorker
                        // The map sync for region.id and the loaded language runs on
                        // Dispatchers.IO and is awaited before fetchMap reads the city list.
                        withContext(
                            Dispatchers.IO,
                            MapSyncCoroutine((mapDataSource as MapRepository), region.id, UiUtils.loadLanguage(), true, null)
                        )
                        cityList = (mapDataSource as MapRepository).fetchMap(region.id, UiUtils.loadLanguage())

                        cities.value = cityList
                        // With no cities, a change is flagged only when the region differs from the
                        // saved one.
                        if (cityList.isEmpty()) {
                            cityId.value = 0
                            cityName.value = ""

                            isSelectionChanged.value = region.id != viewModel.savedRegionId
                        } else {
                            isEmpty.value = false
                            // Worked cases: a single city with id 7 is preselected and flagged as
                            // a change when SettingsStore.getCity() is not 7; three cities leave
                            // cityId at -1 for the user to pick, with isSelectionChanged still
                            // false.
                            if (cityList.size <= 1) {
                                cityId.value = cityList[0].id
                                cityName.value = cityList[0].name
                                isFirstLoad.value = true
                                isSelectionChanged.value = cityList[0].id != SettingsStore.getCity()
                            }
                        }

                        // Restores the saved region, group and default city and reloads settings,
                        // so stored settings no longer point at the region being tried.
                        Base64Codec.putInt(viewModel.savedRegionGroup, "settings", "region-group")
                        Settings.regionGroupId = viewModel.savedRegionGroup
                        Base64Codec.putInt(viewModel.savedRegionId, "settings", "region")
                        Settings.region = viewModel.savedRegionId
                        SettingsStore.setCity(viewModel.defaultCityId)
                        SettingsStore.loadSettings()

                        // For unregistered users with App.flagQ the state is synced again and
                        // unregistered mode switched on; a failing sync is ignored and leaves the
                        // mode as it was.
                        if(!SettingsStore.isRegistered() && App.flagQ){
                            try {
                                cityExport.authCoordinator.syncAll()
                                SettingsStore.setUnregisteredMode(true)
                            } catch (ignored: Exception) {
                            }
                        }
                    } catch (e: Exception) {
                        // only error code 5 is handled here, anything else goes to the outer handler
                        if (e !is ApiException || e.code != 5) {
                            throw e
                        }
                        // Error code 5 is treated like an empty city list: no cities, city 0, and
                        // a change flagged only when the region differs from the saved one.
                        cities.value = listOf()
                        cityId.value = 0
                        cityName.value = ""
                        isSelectionChanged.value = region.id != viewModel.savedRegionId

                        Base64Codec.putInt(viewModel.savedRegionGroup, "settings", "region-group")
                        Settings.regionGroupId = viewModel.savedRegionGroup
                        Base64Codec.putInt(viewModel.savedRegionId, "settings", "region")
                        Settings.region = viewModel.savedRegionId
                        SettingsStore.setCity(viewModel.defaultCityId)
                        SettingsStore.loadSettings()

                        if(!SettingsStore.isRegistered() && App.flagQ){
                            try {
                                cityExport.authCoordinator.syncAll()
                                SettingsStore.setUnregisteredMode(true)
                            } catch (ignored: Exception) {
                            }
                        }
                    }


                } else {
                    // Without regional settings the list is cleared, isBusy is set true and the
                    // selection counts as changed whatever the region.
                    cities.value = listOf()
                    isBusy.value = true

                    isSelectionChanged.value = true

                    Base64Codec.putInt(viewModel.savedRegionGroup, "settings", "region-group")
                    Settings.regionGroupId = viewModel.savedRegionGroup
                    Base64Codec.putInt(viewModel.savedRegionId, "settings", "region")
                    Settings.region = viewModel.savedRegionId
                    SettingsStore.setCity(viewModel.defaultCityId)
                    SettingsStore.loadSettings()

                    if(!SettingsStore.isRegistered() && App.flagQ){
                        try {
                            cityExport.authCoordinator.syncAll()
                            SettingsStore.setUnregisteredMode(true)
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
        } else {
            viewModel.isSelectionChanged.value = region.id != Settings.region
        }
        return
    } catch (e: Exception) {
        // Cancellation also lands here as an exception; once the coroutine is no longer active the
        // function returns without restoring anything or touching the view model.
        if (!coroutineContext.isActive) {
            return
        }

        // Both parameters must be non-null when an exception reaches this point, or !! throws
        // NullPointerException out of the handler.
        val regionId = savedRegionId!!
        val groupId = savedRegionGroup!!
        Base64Codec.putInt(groupId, "settings", "region-group")
        Settings.regionGroupId = groupId
        Base64Codec.putInt(regionId, "settings", "region")
        Settings.region = regionId
        // The saved default city is written back.
        SettingsStore.setCity(viewModel.defaultCityId)
        SettingsStore.loadSettings()

        if(!SettingsStore.isRegistered() && App.flagQ){
            try {
                viewModel.cityExport.authCoordinator.syncAll()
                SettingsStore.setUnregisteredMode(true)
            } catch (ignored: Exception) {
            }
        }

        viewModel.isFirstLoad.value = true

        // The saved region, group and city name are shown again only when both id and name were
        // given; the busy and refreshing flags are cleared either way.
        if (savedRegionId != null && savedCityName != null) {
            viewModel.selectedRegionId.value = savedRegionId
            viewModel.cityName.value = savedCityName
            viewModel.regionGroup.value = savedRegionGroup
            viewModel.isBusy.value = false
        }
        viewModel.isBusy.value = false
        viewModel.isRefreshing.value = false

        a_2.r(e, true, viewModel.cityItems)
    }
}

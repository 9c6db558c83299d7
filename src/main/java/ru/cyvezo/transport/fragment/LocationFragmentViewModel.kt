/*
 * Holds the location screen's region and city state as LiveData for the UI to observe. The init
 * block copies the stored region, region group and city once, when the view model is built.
 * loadCities fetches the city list for the current Settings.region and publishes the list with a
 * selected id and name. It prefers the city stored for the current region group and falls back to
 * the first city. refreshRegions deletes the map for the current language, reloads regions on the
 * IO dispatcher and picks the region matching Settings.region or the first one. Both suspend
 * functions assign LiveData values directly, so they must be resumed on the main thread.
 */
package ru.cyvezo.transport.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.sync2.MapRepository
import app.sync2.RegionListLoader
import app.ui.Base64Codec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.WorkerContainer
import ru.cyvezo.transport.api.models.info.RegionItem
import ru.cyvezo.transport.api.models.map.MapListItem
import ru.cyvezo.transport.utils.SettingsKeys

class LocationFragmentViewModel(val cityExport: WorkerContainer) :
    ViewModel() {
    val cityItems = MutableLiveData<List<MapListItem>?>()


    // MutableLiveData
    val isRefreshing: MutableLiveData<Boolean> = MutableLiveData(false)
    val isBusy: MutableLiveData<Boolean> = MutableLiveData(false)
    val isEmpty: MutableLiveData<Boolean> = MutableLiveData(false)
    val isSelectionChanged: MutableLiveData<Boolean> = MutableLiveData(false)

    val regions = MutableLiveData<List<RegionItem>?>()
    val regionName = MutableLiveData<String>("")
    val regionGroup = MutableLiveData<Int?>()
    val selectedRegionId = MutableLiveData<Int?>()

    val cities = MutableLiveData<List<MapListItem>?>()
    val cityName = MutableLiveData<String>("")
    val cityId = MutableLiveData<Int?>()
    /**
     * Set only in init from SettingsStore.getCity(); loadCities does not change it.
     */
    var defaultCityId: Int

    /**
     * Snapshots taken at construction; later changes to Settings.region or regionGroupId are not
     * reflected here.
     */
    var savedRegionId = 0
    var savedRegionGroup = 0
    val isFirstLoad = MutableLiveData(true)
    /** The last load error, shown by the screen (set through ShowErrorEvent). */
    val error = MutableLiveData<app.events.ShowErrorEvent?>()

    init {
        savedRegionId = Settings.region
        savedRegionGroup = Settings.regionGroupId
        defaultCityId = SettingsStore.getCity()
    }

    suspend fun loadCities() {
        // если не зарегистрирован и не в спецрежиме — сразу очищаем список
        if (!SettingsStore.isRegistered()
            && !SettingsStore.isUnregisteredMode(false)
        ) {
            // Clears the city state (id 0, empty name) before any repository access.
            cities.value = emptyList()
            cityId.value = 0
            cityName.value = ""
            return
        }

        val region = Settings.region
        val locale = UiUtils.loadLanguage()
        // The cast throws ClassCastException if mapsWorker is not a MapRepository.
        val list = (cityExport.mapsWorker as MapRepository).fetchMap(region, locale)
        cities.value = list

        if (list.isNotEmpty()) {
            // first with a predicate throws NoSuchElementException when no id matches, and the
            // catch falls back to the first city. Example: ids [5, 7] with stored 7 gives 7; with
            // stored 9 it gives 5.
            cityId.value = try {
                list.first {
                    it.id == Base64Codec.getInt(
                        0,
                        SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId),
                        "city"
                    )
                }.id
            } catch (e: NoSuchElementException) {
                list.first().id
            }

            // Repeats the same lookup for the name, so the name comes from the same item as the
            // id.
            cityName.value = try {
                list.first {
                    it.id == Base64Codec.getInt(
                        0,
                        SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId),
                        "city"
                    )
                }.name
            } catch (e: NoSuchElementException) {
                list.first().name
            }
        } else {
            // An empty list gives id 0 and an empty name, the same as the cleared state.
            cityId.value = 0
            cityName.value = ""
        }
    }


    /**
     * deleteMap runs on the caller's dispatcher before the region load starts. The assignments
     * after withContext run back on the caller's context.
     */
    suspend fun refreshRegions() {
        (cityExport.mapsWorker as MapRepository).deleteMap(UiUtils.loadLanguage())
        regions.value = withContext(
            Dispatchers.IO
        ) { RegionListLoader(cityExport.mapsWorker as MapRepository, UiUtils.loadLanguage()).load() }
        regions.value?.size
        // Example: regions [3, 4] with Settings.region 4 gives 4; with 9 it gives 3; an empty list
        // gives null.
        selectedRegionId.value = regions.value?.firstOrNull { it.id == Settings.region }?.id
            ?: regions.value?.firstOrNull()?.id
        // selectedRegionId is null or an id from the list, so these fallbacks give null only when
        // the list is empty.
        regionName.value = (regions.value?.firstOrNull { it.id == selectedRegionId.value }
            ?: regions.value?.firstOrNull())?.name
        regionGroup.value = regions.value?.firstOrNull { it.id == selectedRegionId.value }?.group
            ?: regions.value?.firstOrNull()?.group
    }
}

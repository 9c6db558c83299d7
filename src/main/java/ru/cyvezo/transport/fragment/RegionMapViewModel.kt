/*
 * Drives region and city selection for the map and signup screens through LiveData. selectRegion
 * stores the region and group through Base64Codec and Settings, reloads SettingsStore, publishes
 * the choice and launches the city load. loadCities fetches cities for Settings.region, picks the
 * stored city or the first one, and sets FeatureFlags.mapsEnabled from the repository's tags.
 * loadRegions loads regions on the IO dispatcher and selects the one matching Settings.region or
 * the first one. isEditMode and regionDataReady are views of isLoading and regionName, which other
 * screens wait on.
 */
package ru.cyvezo.transport.fragment

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.sync2.MapRepository
import app.sync2.RegionListLoader
import app.ui.NearestStopFinder
import app.ui.Base64Codec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.WorkerContainer
import ru.cyvezo.transport.api.models.info.RegionItem
import ru.cyvezo.transport.api.models.map.MapListItem
import ru.cyvezo.transport.utils.SettingsKeys

class RegionMapViewModel (val cityExport: WorkerContainer) : ViewModel() {
    val cities = MutableLiveData<List<MapListItem>>()
    val selectedCityName = MutableLiveData<String>()
    val regionItems = MutableLiveData<List<RegionItem>>()
    val selectedCityId = MutableLiveData<Int?>()
    @JvmField val regions = MutableLiveData<List<RegionItem>?>()
    val regionName = MutableLiveData<String?>("")
    /**
     * Writes the city only when the id is non-negative, differs from the stored city and is
     * present in the current cities list. Example: stored 5 and cities [5, 7]: selectCity(7)
     * stores 7, while selectCity(9) does nothing.
     */
    fun selectCity(cityId: Int) {
        // ранние проверки
        if (cityId < 0) return

        val oldCity = SettingsStore.getCity()
        if (cityId == oldCity) return

        // найти выбранный город в текущем списке
        val list = cities.value ?: emptyList()
        val item = list.find { it.id == cityId } ?: return

        // если повторно тот же — выходим
        val alreadySetViaSettings = item.id == SettingsStore.getCity()
        if (alreadySetViaSettings) return

        // сохраняем через SettingsStore
        SettingsStore.setCity(item.id)

        // обновляем LiveData
        selectedCityId.value = item.id
        selectedCityName.value = item.name
    }
    suspend fun loadCities() {
        val region = Settings.region
        val list = (cityExport.mapsWorker as MapRepository)
            .fetchMap(region, UiUtils.loadLanguage())

        // On an empty list the selection becomes 0 and "", and FeatureFlags.mapsEnabled keeps its
        // previous value.
        if (list.isEmpty()) {
            selectedCityId.value = 0
            selectedCityName.value = ""
            cities.value = list
            return
        }

        val groupName = SettingsKeys.getRegionalSettingsGroupName(
            Settings.regionGroupId
        )
        val wantedId = Base64Codec.getInt(0, groupName, "city")

        // ищем выбранный город, fallback — первый
        var chosen = list[0]
        // The loop keeps the last item whose id matches. Example: wantedId 7 with ids [5, 7] picks
        // 7; wantedId 0 with no match keeps 5.
        for (item in list) {
            if (item.id == wantedId) chosen = item
        }
        selectedCityId.value = chosen.id
        selectedCityName.value = chosen.name
        // The list is published after the selected id and name, so observers of cities see the
        // selection already set.
        cities.value = list

        // Обновляем флаг доступности карт для выбранного региона
        val hasMaps = (cityExport.mapsWorker as MapRepository).hasTags(
            Settings.region,
            UiUtils.loadLanguage()
        )
        // Written only on the non-empty path, for the region read at the start of this call.
        FeatureFlags.mapsEnabled = hasMaps
    }

    @JvmField val selectedRegionId = MutableLiveData<Int?>()

    suspend fun loadRegions() {
        regions.value = withContext(
            Dispatchers.IO
        ) { RegionListLoader(cityExport.mapsWorker as MapRepository, UiUtils.loadLanguage()).load() }
        // Same rule as the city fallback: the entry matching Settings.region, else the first
        // entry, else null.
        selectedRegionId.value = regions.value?.firstOrNull { it.id == Settings.region }?.id
            ?: regions.value?.firstOrNull()?.id
        regionName.value = (regions.value?.firstOrNull { it.id == selectedRegionId.value }
            ?: regions.value?.firstOrNull())?.name
    }

    val pendingRegions = MutableLiveData<List<RegionItem>?>()
    /** True while the nearest city is being searched (see getNearestStop). */
    val canShowTransparencyDialog = androidx.lifecycle.j0_2<Boolean>(false)
    val isLoading = MutableLiveData(false)

    /** The signup host waits on this: true while region data loads, false once it may show the city step. */
    val isEditMode: LiveData<Boolean> = isLoading

    /** Splash waits on this after startLoadingRegions: false once a region name has been published. */
    @JvmField val regionDataReady: LiveData<Boolean> = regionName.map { it.isNullOrEmpty() }

    /** Selects the city whose map lies nearest to [location]. */
    fun getNearestStop(location: Location) {
        // NearestStopFinder is the coroutine body, and it is cancelled along with viewModelScope.
        viewModelScope.launch(block = NearestStopFinder(this, location))
    }
    fun startLoadingCities() {
        viewModelScope.launch {
            // Receives both this view model and the launched coroutine's scope.
            app.ui.loadRegionMap(this@RegionMapViewModel, this)
        }
    }

    fun startLoadingRegions() {
        viewModelScope.launch {
            loadRegions()
        }
    }


    /**
     * loadCities reads Settings.region and regionGroupId, so both are written before the city load
     * is launched at the end. The group is stored before the region.
     */
    fun selectRegion(item: RegionItem) {
        val newRegion = item.id

        val newGroup = item.group

        Base64Codec.putInt(newGroup, "settings", "region-group")
        Settings.regionGroupId = newGroup

        Base64Codec.putInt(newRegion, "settings", "region")
        Settings.region = newRegion

        SettingsStore.loadSettings()

        selectedRegionId.value = item.id
        regionName.value = item.name

        // The launch returns at once, so the cities update after selectRegion has returned.
        startLoadingCities()
    }
}

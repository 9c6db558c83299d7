/*
 * Reloads region and city data for a RegionMapViewModel inside a coroutine, showing progress
 * through isLoading and pendingRegions. The first phase refreshes the map store when online and
 * loads regions. Only if pendingRegions is still null after that does the second phase run: it
 * syncs unregistered accounts, then syncs map data and loads cities, or clears the cities when
 * maps are not allowed. Each step catches its own exceptions, so the final reset of both values
 * always runs.
 */
package app.ui

import app.errors.ApiException
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.RegionMapViewModel

suspend fun loadRegionMap(model: RegionMapViewModel, scope: CoroutineScope) {
    // pendingRegions is cleared first so that the null check below sees only what this run's
    // region load leaves in it.
    model.pendingRegions.setValue(null)
    model.isLoading.setValue(true)
    try {
        if (App.isOnline) (model.cityExport.mapsWorker as app.sync2.MapRepository).deleteMap(UiUtils.loadLanguage())
        model.loadRegions()
    } catch (e: Exception) {
        // An error goes to a_2.r only while the scope is still active, so a cancelled caller does
        // not publish it.
        if (scope.isActive) org.spongycastle.jcajce.provider.digest.a_2.r(e, false, model.pendingRegions)
    }
    if (model.pendingRegions.value == null) {
        if (!SettingsStore.isRegistered()) {
            try {
                if (App.isOnline) {
                    model.cityExport.authCoordinator.syncAll()
                    SettingsStore.setUnregisteredMode(true)
                }
            } catch (e: Exception) {
                // Code 5 drops the unregistered mode and the city selection
                if(e is ApiException && e.code==5) {
                    SettingsStore.setUnregisteredMode(false);
                    model.cities.setValue(emptyList())
                    FeatureFlags.mapsEnabled=false
                    model.selectedCityId.setValue(0);
                    model.selectedCityName.setValue("");
                }
                else org.spongycastle.jcajce.provider.digest.a_2.r(e, false, model.pendingRegions)
            }
        }
        // Example: maps enabled, not registered, unregistered mode on, firstLaunch false and
        // regional settings present make this condition false, so the else branch empties cities
        // and turns maps off.
        if (FeatureFlags.isMapsEnabled() && (SettingsStore.isRegistered() || (SettingsStore.isUnregisteredMode(true) && (Settings.firstLaunch || !SettingsStore.hasRegionalSettings())))) {
            try {
                if (App.isOnline) {
                    (model.cityExport.mapsWorker as app.sync2.MapRepository).syncMapData(Settings.region, UiUtils.loadLanguage(), false)
                }
                model.loadCities()
            }
            catch (e: Exception) {
                if (scope.isActive) {
                    if (e is ApiException && e.code == 5) {
                        SettingsStore.setUnregisteredMode(false)
                        model.cities.setValue(emptyList())
                        model.selectedCityId.setValue(0)
                        model.selectedCityName.setValue("")
                    } else org.spongycastle.jcajce.provider.digest.a_2.r(e, false, model.pendingRegions)
                }
            }
        } else {
            model.cities.setValue(emptyList()); FeatureFlags.mapsEnabled=false
        }
    }
    model.pendingRegions.setValue(null)
    model.isLoading.setValue(false)
}

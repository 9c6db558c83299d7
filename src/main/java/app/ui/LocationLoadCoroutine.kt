package app.ui

import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import ru.cyvezo.transport.fragment.LocationFragmentViewModel

/**
 * Clears the city and region selection, then reloads regions, and cities only when maps are
 * enabled. isRefreshing stays true for the whole reload.
 */
suspend fun LocationLoadCoroutine(
    model: LocationFragmentViewModel,
    scope: kotlinx.coroutines.CoroutineScope,
) {
    try {
        // Load saved settings
        model.savedRegionId = Settings.region
        model.savedRegionGroup = Settings.regionGroupId
        model.defaultCityId = SettingsStore.getCity()

        // Reset Caches
        model.cityName.setValue("")
        // Reset before the reload so earlier selections are not shown while it runs.
        model.cityId.setValue(-1)
        model.regionName.setValue("")
        model.selectedRegionId.setValue(-1)

        // Start Refresh
        model.isRefreshing.setValue(true)

        // Reload Regions
        model.refreshRegions()

        // Scan if needed
        if (FeatureFlags.isMapsEnabled()) model.loadCities()

        // Stop Refresh
        model.isRefreshing.setValue(false)
    } catch (e: Exception) {
        // Ignore errors once the scope is no longer active
        if (!androidx.work.impl.utils.i_2.T(scope.coroutineContext)) return
        // Stop Refresh
        model.isRefreshing.setValue(false)

        // Report Error
        org.spongycastle.jcajce.provider.digest.a_2.r(e, true, model.error)
    }
}

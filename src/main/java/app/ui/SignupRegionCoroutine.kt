/*
 * Shows loading while the region signup finishes and enables unregistered mode on success. On a
 * failure while still active, it disables that mode and hides loading. A cancelled scope skips
 * both.
 */
package app.ui

import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.sync2.MapRepository
import ru.cyvezo.transport.fragment.SignupRegionFragmentViewModel

suspend fun CoroutineScope.SignupRegionCoroutine(model: SignupRegionFragmentViewModel) {
  try {
    model.loading.k(true)
    // With no region set (zero or less), the map for the current language is deleted before
    // syncing.
    if (Settings.region <= 0) (model.workerContainer.mapsWorker as MapRepository).deleteMap(UiUtils.loadLanguage())
    model.workerContainer.authCoordinator.syncAll()
    SettingsStore.setUnregisteredMode(true)
    model.loading.k(false)
  } catch (e: Exception) { if (isActive) { SettingsStore.setUnregisteredMode(false); model.loading.k(false) } }
}

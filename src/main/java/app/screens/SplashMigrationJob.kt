/*
 * Runs the splash-time session check: it clears the pending event and deletes the map for the
 * loaded language when authorized. It then submits a flagged online login migration and syncs, or
 * syncs plainly when a region is set. Other outcomes wipe settings and either report an error or
 * log out, and errors post to regions unless the coroutine was cancelled.
 */
package app.screens

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SplashFragmentViewModel
import ru.cyvezo.transport.api.models.session.LoginMigration
import app.events.ShowErrorEvent
import app.settings.Settings
import app.settings.UiUtils
import app.sync2.MapRepository
import app.sync2.SubmitLoginMigrationCall

class SplashMigrationJob(private val model: SplashFragmentViewModel) {
    suspend operator fun invoke() {
        try {
            // Cleared first so a stale error event is not shown again.
            model.regions.setValue(null)
            if (Settings.isAuthorized()) {
                (model.cityExport.mapsWorker as MapRepository).deleteMap(UiUtils.loadLanguage())
            }
            try {
                val sessionWorker = model.migrationHelper
                val value = model.migrationRequired
                sessionWorker.cancelMigration()
                // A failed online migration counts as none and never reaches the catches.
                val migration: LoginMigration? = try {
                    if (value.value == true) sessionWorker.onlineMigration() else null
                } catch (e2: Exception) {
                    null
                }
                if (migration == null) value.setValue(false)
                val api = model.cityExport
                // Both region values must be positive; region 3 with regionId 0 sends a fetched
                // migration to the else branch, where the still-true flag forces the reset.
                if (migration != null && Settings.region > 0 && Settings.regionId > 0) {
                    withContext(Dispatchers.IO) {
                        SubmitLoginMigrationCall(api.authCoordinator, migration).invoke()
                    }
                    withContext(Dispatchers.IO) {
                        api.authCoordinator.syncAll()
                    }
                } else {
                    if (value.value != false || Settings.region <= 0) {
                        Settings.clearSettings(false)
                        Settings.pin = null
                        sessionWorker.cancelMigration()
                        // The bare exception hands control to the inner catch, which reports or
                        // logs out.
                        throw Exception()
                    }
                    api.authCoordinator.syncAll()
                }
                model.migrationHelper.cancelMigration()
                if (value.value == true) value.setValue(false)
                model.firstLaunch.setValue(false)
            } catch (e3: Exception) {
                if (!coroutineContext.isActive) return
                model.migrationHelper.cancelMigration()
                val value = model.migrationRequired
                // A failure with no pending migration and a positive region is only reported,
                // keeping the session.
                if (value.value != true && Settings.region > 0) {
                    model.regions.setValue(ShowErrorEvent(e3, false))
                    return
                }
                Settings.clearSettings(false)
                Settings.pin = null
                value.setValue(false)
                (App.currentActivity as NewMainActivity).logout()
            }
        } catch (e: Exception) {
            // Only errors escaping the inner handling reach here.
            if (coroutineContext.isActive) {
                org.spongycastle.jcajce.provider.digest.a_2.r(e, false, model.regions)
            }
        }
    }
}

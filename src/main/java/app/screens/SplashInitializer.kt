/*
 * Performs the startup sync behind the splash screen. It sets ready to true, deletes the map for
 * the loaded language when the region is 0 or below, syncs all data, then switches unregistered
 * mode on and clears ready. If any step fails, safeAction either passes an ApiException with code
 * 2, together with the regions, to r, or turns unregistered mode off and clears ready.
 */
package app.screens

import app.errors.ApiException
import app.settings.Settings
import app.settings.SettingsStore
import app.settings.UiUtils
import app.sync2.MapRepository
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import ru.cyvezo.transport.activity.SplashFragmentViewModel

internal class SplashInitializer(private val viewModel: SplashFragmentViewModel) {

        /**
         * Выполняет стартовую инициализацию: при необходимости удаляет карту,
         * синхронизирует данные и выставляет режим работы без регистрации.
         */
        suspend fun run() {
            suspend fun safeAction(throwable: Exception) {

                // After cancellation the failure is dropped, and ready keeps its last value,
                // normally true.
                if (!currentCoroutineContext().isActive)
                    return

                if (throwable is ApiException && throwable.code == 2)
                    org.spongycastle.jcajce.provider.digest.a_2.r(throwable, false, viewModel.regions)
                else {
                    SettingsStore.setUnregisteredMode(false)
                    viewModel.ready.value = false
                }

            }

            try {

                viewModel.ready.value = true

                // If the map deletion throws, syncAll is skipped and the error goes straight to
                // safeAction.
                if (Settings.region <= 0)
                    (viewModel.cityExport.mapsWorker as MapRepository)
                            .deleteMap(UiUtils.loadLanguage())

                viewModel.cityExport.authCoordinator.syncAll()

                SettingsStore.setUnregisteredMode(true)

                viewModel.ready.value = false

            } catch (exception: Exception) {
                safeAction(exception)
            }
        }
}

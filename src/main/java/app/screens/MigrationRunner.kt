/*
 * Runs at splash time. When migrationRequired is true, it migrates using the fetched regions and
 * updates the flags, then loads the settings. noNfc ends up true only for an unregistered user
 * whose stored id is not positive, and in that case the migration is cancelled and
 * migrationRequired is cleared.
 */
package app.screens

import app.settings.SettingsStore
import app.ui.Base64Codec
import ru.cyvezo.transport.activity.SplashFragmentViewModel

internal class MigrationRunner(private val viewModel: SplashFragmentViewModel) {

        /**
         * Выполняет миграцию данных при необходимости, загружает настройки
         * и выставляет признак отсутствия сохранённых данных.
         */
        suspend fun run() {

            if (viewModel.migrationRequired.value == true) {

                try {

                    viewModel.migrationHelper.internalMigration(viewModel.fetchRegions())
                    viewModel.logAndUpdateFlags()


                } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                    // Cancellation is rethrown so the coroutine stops. Other migration errors are
                    // ignored and startup continues.
                    throw e
                } catch (ignore: Exception) {
                }
            }

            SettingsStore.loadSettings()

            if (!SettingsStore.isRegistered()) {

                val hasCyveZo = try {
                    // An id of 0 or below, or any exception while reading it, gives false.
                    Base64Codec.getInt(0, "siticard_settings", "id") > 0
                } catch (ignore: Exception) {
                    false
                }

                if (!hasCyveZo) {
                    viewModel.migrationHelper.cancelMigration()
                    viewModel.migrationRequired.value = false
                    viewModel.noNfc.value = true
                    return
                }
            }

            viewModel.noNfc.value = false
        }
}

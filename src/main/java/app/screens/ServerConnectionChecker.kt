/*
 * Polls every ten seconds for as long as the view model's isAutoConnect flag stays true. While the
 * server is not connected, each round sets isLoading from internet access and from the outcome of
 * deleting the map for the loaded language.
 */
package app.screens

import kotlinx.coroutines.delay
import ru.cyvezo.transport.activity.ServerConnectViewModel
import app.settings.UiUtils

class ServerConnectionChecker(
    private val viewModel: ServerConnectViewModel
) {

    suspend fun check() {
        // Setting the flag starts the loop. Setting it to false ends the loop at the next check,
        // which comes after the current delay.
        viewModel.isAutoConnect = true

        while (viewModel.isAutoConnect) {
            try {
                if (!viewModel.isServerConnected) {
                    val hasInternet = UiUtils.hasInternetAccess()
                    if (hasInternet) {
                        try {
                            (viewModel.cityExport.mapsWorker as app.sync2.MapRepository).deleteMap(UiUtils.loadLanguage())
                            viewModel.isLoading.setValue(true)
                        } catch (e: Exception) {
                            viewModel.isLoading.setValue(false)
                        }
                    } else {
                        viewModel.isLoading.setValue(false)
                    }
                }
            } catch (e: Exception) {
                // Ignored; the next round retries
            }

            // Ten seconds between rounds. Cancelling the coroutine makes this delay throw, which
            // ends the loop.
            delay(10000L)
        }
    }
}

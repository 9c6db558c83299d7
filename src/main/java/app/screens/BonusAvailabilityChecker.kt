/*
 * Works out whether the card has any operation history and posts the answer as a Boolean to the
 * view model's isFavoriteLoading live data. When the feature flags rule transport out, it posts
 * false without loading anything. Otherwise it fetches a single history record on the IO
 * dispatcher. Any failure other than cancellation also posts false.
 */
package app.screens

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.settings.FeatureFlags
import app.sync2.OperationsLoader2
import ru.cyvezo.transport.activity.SharedCardInfoViewModel

class BonusAvailabilityChecker(
    private val viewModel: SharedCardInfoViewModel
) {

    suspend fun check() {
        val resultLiveData = viewModel.isFavoriteLoading
        try {
            // A load happens only if at least one card mode is enabled and transport is available.
            val available = if (
                (!FeatureFlags.hasCardModeZero() && !FeatureFlags.hasCardModeOne()) ||
                !FeatureFlags.isTransportAvailable()
            ) {
                false
            } else {
                val history = withContext(Dispatchers.IO) {
                    // Page 0 with size 1 asks for one record, enough to tell empty history from
                    // non-empty.
                    OperationsLoader2(
                        cityExport = viewModel.cityExport.operationsRunner,
                        page = 0,
                        pageSize = 1,
                        cardNumber = viewModel.cardNumber
                    ).load()
                }
                history.isNotEmpty()
            }

            resultLiveData.value = available
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            viewModel.isFavoriteLoading.value = false
        }
    }
}

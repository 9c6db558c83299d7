/*
 * Fills the model's card masks with trips fetched on the IO dispatcher when the trips feature is
 * on and its limit is positive. In every other case, and on any failure, it fills them with an
 * empty list.
 */
package app.screens

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import app.settings.FeatureFlags
import app.sync2.FetchTripsCall

class TripsFeatureCheck(
    private val model: SharedCardInfoViewModel
) {
    suspend operator fun invoke() {
        try {
            // A null features object or a null limit throws here and ends in the empty-list catch.
            val features = FeatureFlags.features!!
            val isEnabled = features.trips == 1

            if (isEnabled == true && features.tripsLimit!! > 0) {
                model.cardMasks.value = withContext(Dispatchers.IO) {
                    FetchTripsCall(model.cityExport.tripsRepository, model.cardNumber).invoke()
                }
            } else {
                model.cardMasks.value = emptyList<Any?>()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            model.cardMasks.value = emptyList<Any?>()
        }
    }
}

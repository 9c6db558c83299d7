/*
 * Builds a sector-to-flag map by running a sync timeout check on the IO dispatcher for each sector
 * listed in the feature flags, then publishes the map to the shared model.
 */
package app.screens

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import app.settings.FeatureFlags
import app.sync2.SyncTimeoutCheckCoroutine
import java.util.HashMap

class SectorFlagLoader(
    private val model: SharedCardInfoViewModel
) {
    suspend operator fun invoke() {
        val flags = HashMap<Int, Boolean>()
        for (item in FeatureFlags.getCardSectors()) {
            val sector = item.sector
            // a sector whose check fails is stored as false
            flags[sector] = try {
                withContext(Dispatchers.IO) {
                    SyncTimeoutCheckCoroutine(model.cityExport.syncDao, model.cardNumber, item.sector).run(this)
                }
            } catch (e: Exception) {
                false
            }
        }
        // The model receives the whole map at once, after every sector has been checked; a
        // repeated sector keeps its last result.
        model.cardInfoMap = flags
    }
}

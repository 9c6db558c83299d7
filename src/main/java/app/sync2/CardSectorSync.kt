/*
 * Loads cards concurrently, then optionally syncs their virtual-card images; sector numbers from
 * the feature flags form one list shared by every image sync.
 */
package app.sync2

import app.settings.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.spongycastle.jcajce.provider.digest.a_2

class CardSectorSync(
    private val cardIds: List<String>,
    private val syncImages: Boolean,
    private val forceRefresh: Boolean,
    private val syncer: CardManager,
) {
    suspend fun sync(scope: CoroutineScope) {
        val sectorList = arrayListOf<Int>()
        for (sector in FeatureFlags.getCardSectors()) {
            a_2.q(sector.sector, sectorList)
        }

        // awaitAll waits for every load and rethrows a failure, so image syncing starts only after
        // all loads succeed.
        cardIds.map {
            scope.async { CardLoadJob(syncer, it).run() }
        }.awaitAll()

        if (syncImages) {
            cardIds.map {
                scope.async {
                    VirtualCardSync(syncer, it, sectorList, forceRefresh).sync()
                }
            }.awaitAll()
        }
    }
}

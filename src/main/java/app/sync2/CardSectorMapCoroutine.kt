/*
 * Builds a sector-to-options map by walking the sector list from FeatureFlags and calling
 * CardManager.readSectorOptions for each sector, passing the same key, header and records every
 * time.
 */
package app.sync2

import app.settings.FeatureFlags
import ru.cyvezo.transport.api.models.card.CardOptions
import ru.cyvezo.transport.api.models.card.CardSectorItem

/** The server's options of every configured sector of a virtual card, keyed by sector. */
class CardSectorMapCoroutine(
    private val manager: CardManager,
    private val key: ByteArray?,
    private val header: ByteArray?,
    private val records: ByteArray?
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Map<Int, CardOptions> {
        val options = HashMap<Int, CardOptions>()
        for (item in FeatureFlags.getCardSectors() as List<CardSectorItem>) {
            // A null result leaves the sector out, and a sector listed twice keeps its last
            // result.
            CardManager.readSectorOptions(item.sector, manager, key, header, records)?.let { options[item.sector] = it }
        }
        return options
    }
}

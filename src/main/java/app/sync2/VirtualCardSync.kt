/*
 * Syncs one virtual card's sector images when its stored status is 200. It reads the card,
 * decrypts its key, maps per-sector options, then syncs each requested sector whose option allows
 * it, and can finally load sector states. Every failure ends the sync silently.
 */
package app.sync2

import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.FeatureFlags
import app.settings.Settings
import app.ui.Base64Codec
import kotlinx.coroutines.coroutineScope
import ru.cyvezo.transport.utils.SettingsKeys

class VirtualCardSync(
    private val syncer2: CardManager,
    private val cardId: String,
    private val sectors: List<Int>,
    private val forceRefresh: Boolean,
) {
    suspend fun sync() {
        try {
            val cardKey = ByteCodec.toHex(Base64Codec.encode(ByteUtils.toBytes(cardId)))
            val cardMeta = SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region)
            val status = Base64Codec.lookupStatus(-1, cardMeta, "virtual-card-status-$cardKey")
            // Any other status skips the card entirely.
            if (status != 200) {
                return
            }

            // A missing card or a null decrypted key throws here and is swallowed by the outer
            // catch.
            var card = syncer2.cardDao.getCard(cardId)!!
            val header = CardManager.readFile3F00(card)
            var records = CardManager.readRecordsBytes(card)
            val keyBytes = syncer2.decryptCardKey(cardId, header)!!
            val options = CardSectorMapCoroutine(syncer2, keyBytes, header, records).run()

            for (sector in sectors) {
                val sectorOptions = options[sector]
                // Sectors absent from the options map, or with sync other than 1, are skipped.
                if (sectorOptions?.sync != 1) {
                    continue
                }
                if (!FeatureFlags.isCardSyncEnabled()) {
                    continue
                }

                // A failed sector sync is skipped so the remaining sectors still run
                try {
                    val result = syncer2.syncCardImage(cardId, sector, keyBytes, header, records)
                    // After an image is present, the card is reread so later sectors use its
                    // updated records.
                    if (result.imagePresence) {
                        card = syncer2.cardDao.getCard(cardId)!!
                        records = CardManager.readRecordsBytes(card)
                    }
                } catch (_: Exception) {
                }
            }

            if (forceRefresh) {
                // coroutineScope returns only after the sector-state load and any child coroutines
                // it starts complete.
                coroutineScope { LoadCardSectorStatesCall(syncer2, keyBytes, header, records).invoke(this) }
            }
        } catch (_: Exception) {
        }
    }
}

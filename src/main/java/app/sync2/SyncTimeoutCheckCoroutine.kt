package app.sync2

import app.settings.Settings
import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.cache.sync.SyncItemDB

/**
 * Tells whether a card sector was written (synced over NFC) a short while ago: the app stores a
 * sync record (SyncDao_Wrapper.insertSyncItem) after each write, and until SYNC_TIMEOUT_MS have
 * passed the server may still report the operation as waiting to be written. Records older than
 * that are removed first. The check uses the current region, like the records.
 */
class SyncTimeoutCheckCoroutine(
    private val syncDao: SyncDao_Wrapper,
    private val number: String,
    private val sector: Int
) {

    suspend fun run(scope: CoroutineScope? = null): Boolean {
        val dao = syncDao.syncDao
        val expired = System.currentTimeMillis() - SYNC_TIMEOUT_MS
        dao.removeOldSyncs(expired)
        val items: List<SyncItemDB> = dao.getLastSyncTimeout(number, sector, Settings.region)
        return items.any { it.time >= expired }
    }

    companion object {
        /** How long after a write the card sector counts as just synced. */
        const val SYNC_TIMEOUT_MS = 10 * 60 * 1000L
    }
}

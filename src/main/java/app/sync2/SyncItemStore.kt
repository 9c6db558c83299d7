package app.sync2

import app.settings.Settings
import ru.cyvezo.transport.cache.sync.SyncItemDB

/**
 * Records that [sector] of card [number] was just written (synced), in the current region, now;
 * SyncTimeoutCheckCoroutine reads these records. Kotlin form of [SyncDao_Wrapper.insertSyncItem].
 */
suspend fun SyncDao_Wrapper.insertSyncItem(sector: Int, number: String) {
    val item = SyncItemDB(number, sector, System.currentTimeMillis(), Settings.region, 0L)
    syncDao.insertSync(item)
}

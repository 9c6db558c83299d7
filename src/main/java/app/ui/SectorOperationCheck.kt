/*
 * Decides what value to post to the view model's balance holder once a sector operation is known.
 * Only for status 10 or 18 does it run a sync-timeout check on the IO dispatcher. If that check
 * returns true, and the operation is neither type 1 nor has a positive id, it posts null and
 * stops. Every other path posts i.
 */
package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync2.SyncTimeoutCheckCoroutine
import ru.cyvezo.transport.api.models.card.SectorOperationInfo
import ru.cyvezo.transport.fragment.CardBalanceFragmentViewModel

class SectorOperationCheck(
    private val operationInfo: SectorOperationInfo,
    private val mu: CardBalanceFragmentViewModel, private val ct:String,
    private  val i:Int ) {

    suspend fun run() {
        if (operationInfo.operationStatus == 10 || operationInfo.operationStatus == 18) {
            // The check runs on Dispatchers.IO so its DAO access stays off the caller's thread;
            // run suspends until the result comes back.
            val res: Boolean =
                withContext(Dispatchers.IO
                ) {
                    SyncTimeoutCheckCoroutine(
                        mu.cityExport.syncDao, ct, i
                    ).run(this)
                }
            if (res) {
                if (operationInfo.operationType == null || operationInfo.operationType != 1) {
                    // Example: status 10, check true, type null, id 0 posts null; with id 7, or
                    // with type 1, it falls through and posts i instead.
                    if (operationInfo.operationId == null || operationInfo.operationId as Int <= 0) {
                        mu.balance.k(null)
                        return
                    }
                }
            }
        }
        // Reached when the status is not 10 or 18, when the timeout check returns false, or when
        // the operation is type 1 or has a positive id.
        mu.balance.k(i)
    }
}

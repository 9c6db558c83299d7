/*
 * Starts four loads concurrently in the given scope, including OfferLoader, and suspends until all
 * finish; invoke just forwards to load.
 */
package app.sync2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ParallelNewsLoader(
    private val newsHelper: InfoRepository,
    private val category: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) = load(scope)

    suspend fun load(scope: CoroutineScope) {
        val docsJob = scope.async { ExecuteSafelyJob(newsHelper).run() }
        val companyContactLoaderJob = scope.async { ClearCacheCall(newsHelper).invoke() }
        val offerLoaderJob = scope.async { OfferLoader(newsHelper).load() }
        val companyInfoLoaderJob = scope.async { AboutCompanyJob(category, newsHelper).run() }

        // Results are discarded; await rethrows a job's exception, checked in this fixed order.
        docsJob.await()
        companyContactLoaderJob.await()
        offerLoaderJob.await()
        companyInfoLoaderJob.await()
    }
}

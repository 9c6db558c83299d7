package app.sync2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ParallelNewsLoader(
    private val newsHelper: InfoRepository,
    private val category: String,
) {
    suspend fun load(scope: CoroutineScope) {
        // All four loads start before any await, so they run concurrently. The results are
        // discarded.
        val docsJob = scope.async { loadDocuments(newsHelper) }
        val companyContactLoaderJob = scope.async { loadCompanyContact(newsHelper) }
        val offerLoaderJob = scope.async { loadOfferText(category, newsHelper) }
        val companyInfoLoaderJob = scope.async { loadCompanyInfo(newsHelper) }

        docsJob.await()
        companyContactLoaderJob.await()
        offerLoaderJob.await()
        companyInfoLoaderJob.await()
    }
}

/*
 * Pages OperationItem records from cityExport.operationsRunner on the IO dispatcher, with the same
 * id-based keys and prevKey handling as the news source. A non-empty filter sends loads to
 * OperationsLoader2; otherwise OperationsLoader runs. Any exception comes back as LoadResult.Error
 * instead of an empty page.
 */
package app.cards

import androidx.work.impl.utils.i_2
import app.sync2.OperationsLoader
import app.sync2.OperationsLoader2
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult.Error
import androidx.paging.PagingSource.LoadResult.Page
import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.cyvezo.transport.WorkerContainer
import ru.cyvezo.transport.api.models.operation.OperationItem
import kotlinx.coroutines.Dispatchers

class OperationsPagingSource(
    val cityExport: WorkerContainer,
    val filter: String?
) : PagingSource<Int, OperationItem>() {

    var lastPage: Int? = null

    override fun getRefreshKey(state: PagingState<Int, OperationItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): PagingSource.LoadResult<Int, OperationItem> {
        val page: Int = params.key ?: 0
        val loadSize: Int = params.loadSize
        val items: List<OperationItem>

        try {
            // A null filter and an empty filter both load without filtering.
            if (filter != null && filter.length > 0) {
                items = kotlinx.coroutines.withContext(
                    Dispatchers.IO) {
                    OperationsLoader2(cityExport.operationsRunner, page, loadSize, filter).load()
                } as List<OperationItem>
            } else {
                items = kotlinx.coroutines.withContext(
                    Dispatchers.IO) {
                    OperationsLoader(cityExport.operationsRunner, page, loadSize).load()
                } as List<OperationItem>
            }
        } catch (e: Exception) {
            return Error(e)
        }

        var nextKey: Int? = null
        // Fewer items than loadSize ends paging; otherwise the lowest id becomes the next key.
        if (items.size >= loadSize) {
            val last = items.sortedWith(compareBy<OperationItem> { it.id })[0] as OperationItem
            nextKey = last.id
        }

        // prevKey is the key this instance loaded last, so it is null only on the first load.
        val prevKey = lastPage
        lastPage = page
        return Page(items, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
    }
}

package app.cards

import androidx.work.impl.utils.i_2
import app.sync2.OperationsLoader
import app.sync2.OperationsLoader2
import androidx.paging.PagingSource.LoadParams as d3_2
import androidx.paging.PagingSource.LoadResult.Error as e3_2
import androidx.paging.PagingSource.LoadResult.Page as f3_2
import androidx.paging.PagingSource as i3_2
import androidx.paging.PagingState as j3_2
import ru.cyvezo.transport.WorkerContainer
import ru.cyvezo.transport.api.models.operation.OperationItem
import kotlinx.coroutines.Dispatchers as o0_2

class OperationsPagingSource(
    val cityExport: WorkerContainer,
    val filter: String?
) : i3_2<Int, OperationItem>() {

    var lastPage: Int? = null

    override fun getRefreshKey(state: j3_2<Int, OperationItem>): Int? = null

    override suspend fun load(params: d3_2<Int>): i3_2.LoadResult<Int, OperationItem> {
        // The first load has no key and starts at page 0.
        val page: Int = params.key ?: 0
        val loadSize: Int = params.loadSize
        val items: List<OperationItem>

        try {
            if (filter != null && filter.length > 0) {
                items = kotlinx.coroutines.withContext(
                    o0_2.IO) {
                    OperationsLoader2(cityExport.operationsRunner, page, loadSize, filter).load()
                } as List<OperationItem>
            } else {
                items = kotlinx.coroutines.withContext(
                    o0_2.IO) {
                    OperationsLoader(cityExport.operationsRunner, page, loadSize).load()
                } as List<OperationItem>
            }
        } catch (e: Exception) {
            // Loader exceptions are returned as a result, not thrown.
            return e3_2(e)
        }

        var nextKey: Int? = null
        // A page shorter than loadSize is taken as the end, so nextKey stays null.
        if (items.size >= loadSize) {
            val last = items.sortedWith(compareBy<OperationItem> { it.id })[0] as OperationItem
            // The next key is an item id, not page + 1.
            nextKey = last.id
        }

        // prevKey is the page from this instance's previous load, not derived from page.
        val prevKey = lastPage
        lastPage = page
        return f3_2(items, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
    }
}

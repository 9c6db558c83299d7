package app.cards

import androidx.coordinatorlayout.widget.h_2
import androidx.work.impl.utils.i_2
import app.collections.pick
import app.sync2.OperationsLoader
import app.sync2.OperationsLoader2
import app.push2.d3_2
import app.push2.e3_2
import app.push2.f3_2
import app.push2.i3_2
import app.push2.j3_2
import ru.cyvezo.transport.WorkerContainer
import ru.cyvezo.transport.api.models.operation.OperationItem
import app.jobs.o0_2

class OperationsPagingSource(
    val cityExport: WorkerContainer,
    val filter: String?
) : i3_2<Int, OperationItem>() {

    var lastPage: Int? = null

    override fun a(state: j3_2<Int, OperationItem>) {}

    override suspend fun c(params: d3_2<Int>): Any {
        // The first load has no key and starts at page 0.
        val page: Int = (params.a() as Int?) ?: 0
        val loadSize: Int = params.a
        val items: List<OperationItem>

        try {
            if (filter != null && filter.length > 0) {
                items = i_2.u0(
                    o0_2.b,
                    OperationsLoader2(cityExport.operationsWorker, page, loadSize, filter, null)
                ) as List<OperationItem>
            } else {
                items = i_2.u0(
                    o0_2.b,
                    OperationsLoader(cityExport.operationsWorker, page, loadSize, null)
                ) as List<OperationItem>
            }
        } catch (e: Exception) {
            // Loader exceptions are returned as a result, not thrown.
            return e3_2(e)
        }

        var nextKey: Int? = null
        // A page shorter than loadSize is taken as the end, so nextKey stays null.
        if (items.size >= loadSize) {
            val last = pick(items, h_2(5))[0] as OperationItem
            // The next key is an item id, not page + 1.
            nextKey = last.id
        }

        // prevKey is the page from this instance's previous load, not derived from page.
        val prevKey = lastPage
        lastPage = page
        return f3_2(items, prevKey, nextKey, Int.MIN_VALUE, Int.MIN_VALUE)
    }
}

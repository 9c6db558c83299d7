package app.ui

import adapters.DiffListAdapter
import androidx.paging.PagingData

/**
 * Collector of a paged flow: each PagingData emitted is handed to [adapter] (submitData suspends
 * until the next emission replaces it). [kind] is the id of the lambda that captured it.
 */
class AdapterRefresher(private val adapter: DiffListAdapter<*>, private val kind: Int) : suspend (PagingData<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(data: PagingData<*>) {
        (adapter as DiffListAdapter<Any>).submitData(data as PagingData<Any>)
    }
}

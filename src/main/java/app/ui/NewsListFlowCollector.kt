package app.ui

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope as e0_2

class NewsListFlowCollector(val owner: NewsListFragment) : suspend (e0_2) -> Unit {

    override suspend fun invoke(scope: e0_2) {
        // Any Exception, CancellationException included, is caught here and never reaches the
        // caller.
        try {
            val flow = owner.viewModel3.value.newsPages
            val adapter = owner.adapter
            flow.collectLatest(AdapterRefresher(adapter, 0))
        } catch(e: Exception) {
            // failures while collecting are ignored
        }
    }
}

package app.ui

import app.flow2.FlowCollectors
import app.jobs.e0_2

class NewsListFlowCollector(val owner: NewsListFragment) : suspend (e0_2) -> Unit {

    override suspend fun invoke(scope: e0_2) {
        // Any Exception, CancellationException included, is caught here and never reaches the
        // caller.
        try {
            val flow = owner.viewModel3.value.newsPages
            val adapter = owner.adapter
            FlowCollectors.collectInto(flow, AdapterRefresher(adapter, 0))
        } catch(e: Exception) {
            // failures while collecting are ignored
        }
    }
}

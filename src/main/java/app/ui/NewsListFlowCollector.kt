/*
 * Collects viewModel3's newsPages flow into the fragment's adapter through AdapterRefresher.
 * collectLatest cancels handling of an older page when a newer one is emitted.
 */
package app.ui

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.CoroutineScope

class NewsListFlowCollector(val owner: NewsListFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val flow = owner.viewModel3.value.newsPages
            val adapter = owner.adapter
            flow.collectLatest(AdapterRefresher(adapter, 0))
        } catch(e: Exception) {
            // failures while collecting are ignored
        }
    }
}

package app.ui

import kotlinx.coroutines.flow.collectLatest

// Подписка на изменения в данных и обновление адаптера.

    class LoadOperationsCoroutine(private val fragment: OperationsListFragment) {
        suspend fun run() {
            // Feeds operationsPages into fragment.adapter through PagingSubmitAdapter.
            fragment.operationsViewModel.operationsPages.collectLatest { fragment.adapter.submitData(it) }
        }
    }

package app.ui

// Подписка на изменения в данных и обновление адаптера.

    class LoadOperationsCoroutine(private val fragment: OperationsListFragment) {
        suspend fun run() {
            // Feeds operationsPages into fragment.adapter through PagingSubmitAdapter.
            y2.j_2.b(
                fragment.operationsViewModel.operationsPages,
                (PagingSubmitAdapter(fragment.adapter, 1))
            )
        }
    }

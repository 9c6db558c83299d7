/*
 * Reloads and redraws the card adapter, then shows the parent profile's loading state if no cards
 * remain, or refreshes and syncs cards otherwise; all exceptions are swallowed.
 */
package app.ui

import app.screens.ProfileFragment

fun AdapterRefreshCoroutine(fragment: VirtualCardsFragment) {
    try {
        val adapter = fragment.adapter
        adapter.reloadCards()
        adapter.notifyDataSetChanged()
        if (adapter.getItemCount() < 1) {
            (fragment.requireParentFragment() as ProfileFragment).showLoading(true)
        } else {
            fragment.viewModel.refreshAll(false)
            fragment.viewModel.syncLocalCards()
        }
    } catch (e: Exception) {
    }
}

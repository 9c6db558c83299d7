/*
 * Function object for an OperationsListFragment that, depending on kind, handles paging load
 * states or a tapped operation. Kind 0 stops the swipe-refresh indicator and shows the host
 * activity's progress while refresh is loading. Once refresh is not loading, it hides progress,
 * reports the first error found, and shows the empty-list text based on the adapter's item count.
 * Any other kind opens a non-null OperationItem. With a non-empty filter, FastPay mode opens it in
 * FastPayActivity and normal mode launches ShowOperationInfo in the parent TransportCardFragment.
 * Without a filter, NewMainActivity opens it. Both branches return Unit.
 */
package app.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.operation.OperationItem
import app.errors.ApiException
import app.screens.TransportCardFragment
import app.screens.ShowOperationInfo
import kotlinx.coroutines.launch

class ScreenStateHandler(private val screen: OperationsListFragment, private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val state = o as CombinedLoadStates
                screen.swipeRefreshLayout.isRefreshing = false
                val refresh = state.refresh
                if (refresh == LoadState.Loading) {
                    // The host is cast to FastPayActivity in FastPay mode and to NewMainActivity
                    // otherwise, so any other host activity makes the cast fail.
                    if (App.isFastPayMode) (screen.activity as FastPayActivity).showProgress(false) else (screen.activity as NewMainActivity).showProgress()
                } else {
                    // showAll is reset on every finished refresh, whether it succeeded or failed,
                    // and is left alone while loading.
                    screen.showAll = false
                    if (App.isFastPayMode) (screen.activity as FastPayActivity).hideProgress() else (screen.activity as NewMainActivity).hideProgress()
                    val prepend = state.prepend
                    // Errors are checked in the order prepend, append, refresh. Example: prepend
                    // NotLoading, append Error(a), refresh Error(b) reports a, and only that one
                    // error is shown.
                    val errorState: LoadState.Error? = when {
                        prepend is LoadState.Error -> prepend
                        state.append is LoadState.Error -> state.append as LoadState.Error
                        refresh is LoadState.Error -> refresh
                        else -> null
                    }
                    if (errorState != null) {
                        // Errors that are not ApiException are shown as ApiException(-1), so the
                        // activity always receives that one type.
                        val throwable = errorState.error
                        if (App.isFastPayMode) {
                            (screen.requireActivity() as FastPayActivity).showError(
                                try { if (throwable is ApiException) throwable else ApiException(-1) } catch (e: Exception) { ApiException(-1) }
                            )
                        } else {
                            (screen.requireActivity() as NewMainActivity).showError(
                                try { if (throwable is ApiException) throwable else ApiException(-1) } catch (e: Exception) { ApiException(-1) }
                            )
                        }
                    }
                    val adapter = screen.operationsAdapter
                    // The count is read after each non-loading refresh, so an error with no loaded
                    // items still shows the empty text.
                    if (adapter.itemCount > 0) screen.noOperationsTextView.visibility = View.GONE else screen.noOperationsTextView.visibility = View.VISIBLE
                }
                return Unit
            }
            else -> {
                val item = o as OperationItem?
                if (item != null) {
                    try {
                        val filter = screen.filterText
                        if (filter != null && filter.isNotEmpty()) {
                            if (App.isFastPayMode) {
                                (screen.activity as FastPayActivity).openOperation(item.id, item)
                            } else {
                                val cardFragment = screen.requireParentFragment() as TransportCardFragment
                                val id = item.id
                                // The launch runs in the parent fragment's lifecycleScope, so the
                                // work is cancelled when that fragment is destroyed.
                                cardFragment.lifecycleScope.launch { ShowOperationInfo(cardFragment, id, item).run() }
                            }
                        } else {
                            (screen.activity as NewMainActivity).openOperation(item, screen.filterText)
                        }
                    } catch (e: Exception) {}
                }
                return Unit
            }
        }
    }
}

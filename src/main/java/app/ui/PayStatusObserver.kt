/*
 * Reacts to the purchase screen's live data, and the action code decides how each value is read.
 * Progress, errors and the pay screen go to the hosting FastPayActivity when App.isFastPayMode is
 * set, and to the parent TransportCardFragment otherwise. A created operation is only stored.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.screens.ShowPayFragment
import app.events.ShowErrorEvent
import kotlinx.coroutines.launch
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import app.screens.TransportCardFragment
import ru.cyvezo.transport.api.models.card.CardCreatedOperation

/**
 * Observer of the [PurchaseFragment] live data; [action] selects which value is handled.
 */
class PayStatusObserver(
    private val fragment: PurchaseFragment,
    private val action: Int,
) : Observer<Any?> {

    /**
     * Any code other than 0 to 2 is handled like ACTION_NAV_VISIBLE.
     */
    companion object {
        const val ACTION_PAY_STATUS = 0
        const val ACTION_CARD_ACTION = 1
        const val ACTION_CREATED_OPERATION = 2
        const val ACTION_NAV_VISIBLE = 3
    }

    override fun onChanged(value: Any?) {
        when (action) {
            ACTION_PAY_STATUS -> {
                if (App.isFastPayMode) {
                    with(fragment.activity as FastPayActivity) {
                        // In fast-pay mode true shows progress, whereas the TransportCardFragment
                        // branch below reloads data on true; false hides progress in both.
                        if (value as Boolean) showProgress(false) else hideProgress()
                    }
                } else {
                    with(fragment.requireParentFragment() as TransportCardFragment) {
                        if (value as Boolean) reloadData() else hideProgress()
                    }
                }
            }

            ACTION_CARD_ACTION -> {
                // A null value is skipped; a non-null event first clears pendingNewCard and then
                // has the host show the wrapped exception.
                with(value as ShowErrorEvent?) {
                    if (this != null) {
                        fragment.pendingNewCard = false
                        if (App.isFastPayMode) {
                            with(fragment.activity as FastPayActivity) {
                                showError(exception)
                            }
                        } else {
                            with(fragment.requireParentFragment() as TransportCardFragment) {
                                showError(exception)
                            }
                        }
                    }
                }
            }

            ACTION_CREATED_OPERATION -> {
                with(value as CardCreatedOperation?) {
                    if (this != null) {
                        // A null value leaves the previously stored operation in place.
                        fragment.sharedCardInfoViewModel.createdOperation = this
                    }
                }
            }

            else -> {
                // Only true opens the pay screen, and false does nothing. The value must be a
                // Boolean, and these casts have no catch.
                if (value as Boolean) {
                    if (App.isFastPayMode) {
                        with(fragment.activity as FastPayActivity) { lifecycleScope.launch(block = ShowPayFragment(this@with, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
                    } else {
                        with(fragment.requireParentFragment() as TransportCardFragment) { showPayFragment() }
                    }
                }
            }
        }
    }
}

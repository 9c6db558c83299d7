/*
 * One Observer class serves three LiveData streams of a favourite-cards list, and the
 * constructor's kind picks how the untyped value is cast and applied. Kind 0 refills the owner's
 * adapter and toggles its empty-list label. Kind 1 reports errors, and every other kind switches
 * between refresh and hide loading. Those last two branches cast requireParentFragment to
 * ProfileFragment, so the owner must be nested in one.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import app.screens.ProfileFragment
import ru.cyvezo.transport.api.models.favorite.FavoriteCardItem
import app.events.ShowErrorEvent

class ProfileObserver(val owner: FavoriteCardsFragment, val kind: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        // kind picks the payload type: 0 expects a card list, 1 a ShowErrorEvent, any other value a
        // non-null Boolean.
        when (kind) {
            0 -> {
                val items = value as List<FavoriteCardItem>?
                owner.adapter.cards = items!!
                owner.adapter.notifyDataSetChanged()
                if (items.isEmpty())
                    owner.emptyListText.visibility = View.VISIBLE
                else
                    owner.emptyListText.visibility = View.GONE
            }
            1 -> {
                val stateObj = value as ShowErrorEvent?
                if (stateObj != null) {
                    // With showErrors set, the list is emptied and handleBack runs before the
                    // error is handled; in both cases handleError receives the exception.
                    if (stateObj.showErrors) {
                        owner.adapter.cards = listOf()
                        owner.adapter.notifyDataSetChanged()
                        owner.emptyListText.visibility = View.VISIBLE
                        (owner.requireParentFragment() as ProfileFragment).handleBack()
                    }
                    (owner.requireParentFragment() as ProfileFragment).handleError(stateObj.exception)
                }
            }
            else -> {
                if (value as Boolean) {
                    (owner.requireParentFragment() as ProfileFragment).refresh()
                } else {
                    (owner.requireParentFragment() as ProfileFragment).hideLoading()
                }
            }
        }
    }
}

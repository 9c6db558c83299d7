/*
 * Pushes LiveData changes into NfcCardFragment and its shared card-info view model. Each instance
 * is built with one type and handles only that type's values. Types 0 and 1 update the
 * close-notification frame and text, and type 2 forwards errors to the parent
 * TransportCardFragment. Types 3 to 7 store card data in the shared model, and type 8 and any
 * other value set the pending or current state.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import app.events.ShowErrorEvent
import app.sync2.CardCommandApi
import app.screens.TransportCardFragment

class TransportCardObserver2(
    private val fragment: NfcCardFragment,
    private val type:  Int
): Observer<Any?> {
    private val emptyList  =   listOf<Any>()
    override fun onChanged(value: Any?) {
       when(type){

           0->{
               val b = value as Boolean
               if (b) {
                   fragment.closeNotificationFrame.visibility = View.VISIBLE
               } else {
                   fragment.closeNotificationFrame.visibility = View.GONE
               }
           }
           1->{
               val n = value as String?
               fragment.closeNotificationText.text = n
           }
           2->{
               val msg = value as ShowErrorEvent
               val f = fragment.requireParentFragment() as TransportCardFragment
               f.showError(msg.exception)
           }
           3->{
               val i  = value as CardCommandApi?
               fragment.sharedCardInfoViewModel.reset()
               val model = fragment.sharedCardInfoViewModel
               model.cardInfo = i
               model.isCardLoaded = i != null
           }
           4->{
               // A null favorites list is passed on as an empty list.
               val n = value as List<*>?
               fragment.sharedCardInfoViewModel.updateFavoriteData(n ?: emptyList<Any?>())
           }
           5->{
               // A null or empty map keeps the cached cards already stored.
               val n = value as HashMap<*, *>?
               if (n != null && !n.isEmpty()) {
                   fragment.sharedCardInfoViewModel.cachedCards = n
               }
           }
           6->{
               val f = value as List<*>?
               fragment.sharedCardInfoViewModel.isWaiting = f!= null && !f.isEmpty()
           }
           7->{
               // Only a non-empty result map is stored, paired with the current card errors or an
               // empty list, and the card selector then opens.
               val results = value as HashMap<*, *>?
               if (results != null && !results.isEmpty()) {
                   fragment.sharedCardInfoViewModel.setCheckResults(
                        results,
                        fragment.favoriteCardsViewModel.cardError.value ?: emptyList<Any?>())
                   val f = fragment.requireParentFragment() as TransportCardFragment
                   f.openCardSelector(false)
               }
           }
           8->{
               val n = value as Int?
               if (n!= null) {
                   fragment.pendingState = n
               }
           }
           else->{
               // Null values are ignored here and in type 8, which leaves the state unchanged.
               val n = value as Int?
               if (n != null) {
                   fragment.setState(n)
               }
           }


       }
    }
}

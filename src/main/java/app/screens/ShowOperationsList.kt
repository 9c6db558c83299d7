/*
 * Shows the operations history list inside a TransportCardFragment, or, when reverse is set,
 * returns to it from an operation's details. When the details fragment is showing over a hidden
 * list, it is removed and the existing list is shown again. In every other case a new
 * OperationsListFragment for the card number replaces the content container. After that the tabs
 * are shown, and the app bar gets the history title with the masked card number as subtitle. Any
 * exception in these steps is ignored.
 */
package app.screens

import app.ui.OperationsListFragment
import app.settings.SettingsStore
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

class ShowOperationsList(private val fragment: TransportCardFragment, private val reverse: Boolean)  {

    suspend fun run() {

        fragment.showMessageCode(fragment.mode)

        val anim: Int = R.anim.fragment_transition_slide_in_right

        try {

                val historyFragmentInner = fragment.historyFragment
                val paymentFragmentInner = fragment.paymentFragment
                when {
                    // The existing list is reused only when all four conditions hold; reverse with
                    // any other state falls through and builds a new list.
                    reverse && historyFragmentInner != null && historyFragmentInner.isVisible && paymentFragmentInner != null && paymentFragmentInner.isHidden -> {
                        val transaction = fragment.childFragmentManager.beginTransaction()
                        // The enter argument applies to the list being shown again and the exit
                        // argument to the removed details, so the details leave with
                        // slide-in-right while the list appears without animation.
                        transaction.setCustomAnimations(
                            R.anim.fragment_transition_without_anim,
                            anim
                        )
                        transaction.remove(
                            fragment.historyFragment!!
                        )
                        transaction.show(
                            fragment.paymentFragment!!
                        )
                        transaction.commit()
                    }
                    else -> {
                        // The new list overwrites the paymentFragment reference before the
                        // transaction, so the old list fragment is no longer held here.
                        fragment.paymentFragment = OperationsListFragment(fragment.sharedCardInfoViewModel.cardNumber)
                        val transaction = fragment.childFragmentManager.beginTransaction()
                        // Going forward, the list enters from the top. In reverse, the list enters
                        // without animation and whatever it replaces leaves with slide-in-right.
                        transaction.setCustomAnimations(
                            if (!reverse) R.anim.fragment_transition_slide_in_top else R.anim.fragment_transition_without_anim,
                            if (!reverse) R.anim.fragment_transition_without_anim else anim
                        )
                        // replace removes every fragment currently added to the container,
                        // including any details fragment, before adding the list.
                        transaction.replace(
                            ru.rustore.geo.R.id.content,
                            fragment.paymentFragment!!,
                            "operations_list_fragment"
                        )
                        transaction.commit()
                    }
                }

            fragment.setTabVisibility(true)
            // Reads the card number from the shared view model again, the same source used when
            // the list fragment was built.
            val subtitle: String = SettingsStore.maskString(fragment.sharedCardInfoViewModel.cardNumber, false)

            // mask 8: the argument left out takes its default
            NewMainActivity.openScreen(8, fragment.getString(R.string.appBarTitleOperationsHistory), subtitle, fragment.activity as NewMainActivity, false)

        } catch (e: Exception) {

        }

    }

}

/*
 * Routes an intent that reaches NewMainActivity to the screen that should handle it. An NFC tag or
 * tech discovery goes to a visible child screen of the transport card fragment. When that fragment
 * is not showing, the intent goes to processIntent, but only after feature, registration and
 * screen-state checks pass. An intent with a shortcut extra goes to handleShortcut when card
 * purchase mode is on. Any other intent is ignored.
 */
package app.screens

import android.content.Intent
import app.ui.AttachCardCoroutine
import app.ui.AttachCardSyncCoroutine
import app.settings.FeatureFlags
import app.settings.SettingsStore
import ru.cyvezo.transport.activity.NewMainActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NfcIntentHandler(private val intent: Intent, private val activity: NewMainActivity) {

    /**
     * Compares against the held intent's action, not an argument, so a null action never matches.
     */
    private fun isNfcAction(action: String): Boolean {
        return intent.action == action
    }

    suspend fun handle() {
        when {
            // NFC actions are checked first, so an NFC intent that also carries a shortcut extra
            // takes only this branch.
            isNfcAction("android.nfc.action.TAG_DISCOVERED") || isNfcAction("android.nfc.action.TECH_DISCOVERED") -> {

                val transportFragmentInner = activity.transportCardFragment

                when {
                    // Outside the card screen, a tag is handled only when card mode one is
                    // available and the user is registered; otherwise nothing happens.
                    transportFragmentInner == null || !transportFragmentInner.isVisible -> {
                        when {
                            FeatureFlags.isCardModeOneAvailable() -> {
                                when {
                                    SettingsStore.isRegistered() -> {
                                        val regionFragment = activity.mapFragment
                                        // Processing goes ahead if the map fragment is visible
                                        // with no city selected and no visible bottom sheet, or
                                        // else if the services fragment is visible with no dialog
                                        // showing; in any other state the method returns without
                                        // handling the tag.
                                        if (regionFragment == null || !regionFragment.isVisible || regionFragment.citySelected || regionFragment.bottomSheet?.isVisible == true) {
                                            val servicesFragment = activity.servicesFragment
                                            if (servicesFragment == null || !servicesFragment.isVisible || servicesFragment.isDialogShowing()) {
                                                return
                                            }
                                        }
                                        try {
                                            // Reapplies the activity's selected tab to the
                                            // navigation bar before processing; an exception from
                                            // either step is ignored.
                                            activity.navigation.selectedItemId = activity.selectedItemId
                                            // mask 126: only the intent is passed, the other arguments take their defaults
                                            NewMainActivity.processIntent(activity, intent, null, false, false, null, false, null, 126)
                                        } catch (_: Exception) { }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // The branch condition already found this fragment non-null and visible.
                        val cardFragment = activity.transportCardFragment!!
                        // Clears overlays, sheets and the bottom sheet before routing. A failure,
                        // such as requireActivity throwing on a detached fragment, is ignored and
                        // routing continues.
                        try {
                            (cardFragment.requireActivity() as NewMainActivity).hideOverlays()
                            (cardFragment.requireActivity() as NewMainActivity).hideSheets()
                            (cardFragment.requireActivity() as NewMainActivity).bottomSheet?.dismiss()
                        } catch (_: Exception) {
                        }
                        when {
                            // Child screens are tried in order: card info, then the attach screen,
                            // then transfer or balance; only the first visible one receives the
                            // intent.
                            cardFragment.cardInfoFragment != null && cardFragment.cardInfoFragment!!.isVisible -> {
                                cardFragment.cardInfoFragment!!.handleIntent(intent)
                            }
                            cardFragment.backExitFragment != null && cardFragment.backExitFragment!!.isVisible -> {
                                val attachFragment = cardFragment.backExitFragment!!
                                when {
                                    // While the attach model is busy, the tag goes to
                                    // AttachCardCoroutine. Otherwise the shared card info is reset
                                    // and AttachCardSyncCoroutine runs with the fragment's card
                                    // number, which must not be null.
                                    attachFragment.attachCardViewModelProvider.busy -> {
                                        val model = attachFragment.attachCardViewModelProvider
                                        // Launched in the view model's scope, so the work is
                                        // cancelled with that model, not with the caller of
                                        // handle.
                                        model.viewModelScope.launch {
                                            AttachCardCoroutine(model, intent).run()
                                        }
                                    }
                                    else -> {
                                        attachFragment.sharedCardInfoViewModelProvider.reset()
                                        val model = attachFragment.attachCardViewModelProvider
                                        val cardNumber = attachFragment.cardNumber
                                        model.viewModelScope.launch {
                                            AttachCardSyncCoroutine(model, intent, cardNumber!!)(this)
                                        }
                                    }
                                }
                            }
                            else -> {
                                val transferFragment = cardFragment.transferFragment
                                val balanceFragment = cardFragment.balanceFragment
                                when {
                                    (transferFragment != null && transferFragment.isVisible) || (balanceFragment != null && balanceFragment.isVisible) -> {
                                        when {
                                            FeatureFlags.isCardModeOneAvailable() -> {
                                                cardFragment.openIntentScreen(intent, false)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only for intents that are not NFC discoveries, and acted on only in card
            // purchase mode.
            intent.hasExtra("shortcut") -> {
                when {
                    FeatureFlags.isCardPurchaseMode() -> {
                        activity.handleShortcut(intent)
                    }
                }
            }
        }
    }

}

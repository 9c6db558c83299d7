/*
 * Decides what a back press does on the sign-up host. It first hides the soft keyboard. Then, only
 * while no payment flow is running, it looks at which child fragment is visible. From that it
 * chooses to reload data, show the mail screen, return to the main content through
 * observeVirtualCard, or close the whole task. All the state it reads sits on the host fragment
 * and in Settings and SettingsStore.
 */
package app.screens

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.settings.Settings
import app.settings.SettingsStore

internal class BackPressHandler(private val host: SignupFragment) {

        /**
         * Скрывает клавиатуру и в зависимости от состояния приложения возвращает
         * пользователя на предыдущий экран или завершает работу приложения.
         */
        fun handle() {

            // Hiding the keyboard is best-effort: any exception here is swallowed, so the
            // navigation decision below still runs.
            try {
                (
                    host.requireActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager).hideSoftInputFromWindow(
                    host.requireActivity().currentFocus?.windowToken, 0
                )
            } catch (ignore: Exception) {
            }

            // While inPaymentFlow is true, the press does nothing more. LoadViewHider clears this
            // flag.
            if (!host.inPaymentFlow) {

                // On first launch with more than one region, back from the mail screen reloads
                // data instead of navigating. With zero or one region this branch is skipped.
                if (host.mailFragment != null && host.mailFragment!!.isVisible && Settings.firstLaunch && host.regionMapViewModel.regions.value.orEmpty().size > 1) {

                    host.reloadData(true)

                    return
                }

                if (host.cardsFragment != null && host.cardsFragment!!.isVisible) {

                    host.showMailFragment(true)

                } else if (host.amountFragment != null && host.amountFragment!!.isVisible || host.profileFragment != null && host.profileFragment!!.isVisible || host.secureFragment != null && host.secureFragment!!.isVisible) {

                    // From the amount, profile or secure screens, registered users go to the main
                    // content. Others reload when there are several regions, and with one region
                    // or none the app closes.
                    if (SettingsStore.isRegistered()) {

                        host.observeVirtualCard()

                    } else if (host.regionMapViewModel.regions.value.orEmpty().size > 1) {

                        host.reloadData(true)

                    } else {

                        host.requireActivity().finishAffinity()

                    }

                } else {

                    // On any other screen, a user in unregistered mode who is past the first
                    // launch goes to the main content. Everyone else exits.
                    if (SettingsStore.isUnregisteredMode(false) && !Settings.firstLaunch) {

                        host.observeVirtualCard()

                    } else {

                        host.requireActivity().finishAffinity()

                    }
                }
            }
        }
}

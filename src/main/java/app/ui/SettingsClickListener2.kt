/*
 * Handles taps on settings rows, choosing the action by the integer code given at construction.
 * Most codes first check SettingsStore.isRegistered(): a registered user gets a profile action or
 * a screen launched as a coroutine in the parent ProfileFragment's lifecycleScope, while anyone
 * else is sent to region selection in NewMainActivity. Codes 2 and 3 open bottom sheets whose
 * references are kept on the SettingsFragment, so a visible one can be dismissed before a
 * replacement appears. Codes 11 and 12 start the logout dialog coroutine. The unchecked casts
 * assume the fragment is a child of a ProfileFragment inside NewMainActivity.
 */
package app.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.screens.DevicesFragmentOpener
import app.screens.EditNotificationsLauncher
import app.screens.FavoriteListLauncher
import app.screens.OpenLocationEdit
import app.screens.PaymethodsScreenOpener
import app.screens.ProfileFragment
import app.screens.VirtualCardsScreenOpener
import app.settings.SettingsStore
import app.settings.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

/**
 * Codes with no branch of their own fall to the else branch, which behaves like 16 and 17.
 */
class SettingsClickListener2(val action: Int, val f: SettingsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Codes 0, 1, 6, 14 and 15 share this behaviour: reload the profile for a registered
            // user, otherwise open region selection.
            1 -> {
                if (SettingsStore.isRegistered()) {
                    (f.requireParentFragment() as ProfileFragment).loadProfile()
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }

                return
            }

            2 -> {
                // Dismissing a visible sheet first keeps at most one language sheet shown, since
                // the field is overwritten below.
                if (f.languageSheet?.isVisible == true) {
                    f.languageSheet?.dismiss()
                }
                val titles = f.resources.getStringArray(R.array.languages).toMutableList()
                // The current language's display name comes from a built resource name, e.g. a
                // stored value of "en" gives "enLanguage"; getIdentifier returns 0 when no such
                // string exists, and getString then throws Resources.NotFoundException.
                val currentLanguage = f.resources.getString(
                    f.resources.getIdentifier(
                        UiUtils.loadLanguage() + "Language",
                        "string",
                        f.requireContext().packageName,
                    ),
                )
                // The activity's content height is passed to the sheet; the cast fails if the
                // fragment is detached or hosted by another activity.
                val h = (f.activity as NewMainActivity).contentHeight
                val sheet = LanguageBottomSheetDialogFragment(
                    currentLanguage,
                    h,
                    ArrayList(titles),
                )
                f.languageSheet = sheet
                // Handler mode 0 serves the language sheet and mode 1 the other sheet below, both
                // bound to the same fragment.
                sheet.listener = SheetActionHandler(0, f)
                sheet.show(
                    f.childManager,
                    "LanguageBottomSheetDialogFragment",
                )
            }

            3 -> {
                //open bottom sheet
                if (f.otherSheet?.isVisible == true) {
                    f.otherSheet?.dismiss()
                }
                val h = (f.activity as NewMainActivity).contentHeight
                val sheet = OtherBottomSheetFragment(h, 4)
                f.otherSheet = sheet
                sheet.viewModel = SheetActionHandler(1, f)
                sheet.show(
                    f.childManager,
                    "LanguageBottomSheetDialogFragment",
                )
            }

            4 -> {
                if (SettingsStore.isRegistered()) {
                    val pf = f.requireParentFragment() as ProfileFragment
                    // The launcher runs in the parent fragment's lifecycleScope, so it is
                    // cancelled if that fragment is destroyed before it finishes.
                    pf.lifecycleScope.launch { app.screens.EditNotificationsLauncher(pf).launch() }
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }

            5 -> {
                if (SettingsStore.isRegistered()) {
                    val pf = f.requireParentFragment() as ProfileFragment
                    pf.lifecycleScope.launch { app.screens.FavoriteListLauncher(pf).launch() }
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }

            6 -> {
                if (SettingsStore.isRegistered()) {
                    (f.requireParentFragment() as ProfileFragment).loadProfile()
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }

            }
            7 -> {
                //virtual cards
                if (SettingsStore.isRegistered()) {
                    val pf = f.requireParentFragment() as ProfileFragment
                    pf.lifecycleScope.launch { app.screens.VirtualCardsScreenOpener(pf).open() }
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }

            8 -> {
                //paymethods
                if (SettingsStore.isRegistered()) {
                    val pf = f.requireParentFragment() as ProfileFragment
                    pf.lifecycleScope.launch { app.screens.PaymethodsScreenOpener(pf).open() }
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }

            9 -> {
                if (SettingsStore.isRegistered()) {
                    val pf = f.requireParentFragment() as ProfileFragment
                    pf.lifecycleScope.launch { app.screens.DevicesFragmentOpener(pf).open() }
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }

            10 -> {
                // Unlike the other screen openers, the location editor opens without a
                // registration check.
                val pf = f.requireParentFragment() as ProfileFragment
                pf.lifecycleScope.launch { app.screens.OpenLocationEdit(pf)() }
            }

            11 -> {
                // Codes 11 and 12 do the same thing: the logout dialog coroutine, given null as
                // its second argument, is cast to a suspend block and launched in the settings
                // fragment's own lifecycleScope rather than the parent's.
                f.lifecycleScope.launch(block = LogoutDialogCoroutine(f, null) as suspend CoroutineScope.() -> Unit)

            }
            12 -> {

                f.lifecycleScope.launch(block = LogoutDialogCoroutine(f, null) as suspend CoroutineScope.() -> Unit)

            }
            // Region selection opens regardless of registration.
            13 -> {
                (f.requireActivity() as NewMainActivity).openRegionSelection()
            }
            14 -> {
                if (SettingsStore.isRegistered()) {
                    (f.requireParentFragment() as ProfileFragment).loadProfile()
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }
            15 -> {
                if (SettingsStore.isRegistered()) {
                    (f.requireParentFragment() as ProfileFragment).loadProfile()
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }
            16 -> {
                // Codes 16, 17 and any unlisted code navigate back from the profile for a
                // registered user.
                if (SettingsStore.isRegistered()) {
                    (f.requireParentFragment() as ProfileFragment).navigateBack()
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }

            17 -> {
                if (SettingsStore.isRegistered()) {
                    (f.requireParentFragment() as ProfileFragment).navigateBack()
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }

            // The e-mail rows open the e-mail editor.
            18 -> {
                // Gated on registration like codes 4, 5 and 7 to 9.
                if (SettingsStore.isRegistered()) {
                    val pf = f.requireParentFragment() as ProfileFragment
                    pf.lifecycleScope.launch { app.screens.OpenEmailEdit(pf)() }
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }

            0 -> {
                if (SettingsStore.isRegistered()) {
                    (f.requireParentFragment() as ProfileFragment).loadProfile()
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }

            else -> {
                if (SettingsStore.isRegistered()) {
                    (f.requireParentFragment() as ProfileFragment).navigateBack()
                } else {
                    (f.requireActivity() as NewMainActivity).openRegionSelection()
                }
            }
        }
    }
}

/*
 * Reacts to LiveData emissions for a home fragment, with the constructor's branch number choosing
 * which reaction runs for every value this observer receives. Several branches rebuild the virtual
 * card adapter from the view model's current snapshot, using empty maps or an empty list for
 * missing values and swallowing any exception. Other branches toggle the operation message, drive
 * the activity's progress indicator from the news and banners loading flags, report errors, gate
 * pager swiping, open the card issue or main screen, and decide whether to show the restore bottom
 * sheet. Each branch treats the emitted value in its own way: it ignores it, returns on a mismatch
 * via as?, or throws on a plain cast.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.settings.FeatureFlags
import app.settings.Settings
import app.events.ShowErrorEvent
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.api.models.card.CardIssueOperation
import ru.cyvezo.transport.utils.SettingsKeys

/**
 * owner supplies every view, view model and fragment manager touched here; branch is fixed at
 * construction, so each instance handles one kind of emission.
 */
class VirtualCardsObserver(private val owner: HomeFragment, private val branch: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val j = value
        when (branch) {
            0 -> {
                // A null emission throws here, since the cast is to non-null Boolean.
                val value = j as Boolean
                // true - показываем.
                owner.operationMessageFrame.visibility = if (value) View.VISIBLE else View.GONE
            }
            // Ignores the emitted value and rereads every card map from the view model, so the
            // adapter gets the current state whichever source changed; the last argument is true
            // only when the profile list is non-null and non-empty.
            1 -> {
                try {
                    owner.virtualCardAdapter.updateData(
                        owner.virtualCardViewModel.cardNumbersLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardListLiveData.value ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.expDateStatuses.value ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardStatusMapLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardColorsLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.balanceLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.profileMapLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.profileIdsLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cachedCards ?: listOf<Any>(),
                        !owner.virtualCardViewModel.profileListLiveData.value.isNullOrEmpty()
                    )
                }
                catch (_: Exception) {}
            }
            2 -> {
                // Only the cards' visual infos come from the emitted value. Anything that is not a
                // HashMap is ignored, but key and value types are erased at runtime, so any
                // HashMap passes this check.
                val value = j as? HashMap<String, String> ?: return
                // The emitted map takes the place of the card numbers argument, while the other
                // nine arguments are read from the view model as in the branches that ignore the
                // value.
                try {
                    owner.virtualCardAdapter.updateData(
                        value,
                        owner.virtualCardViewModel.cardListLiveData.value ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.expDateStatuses.value ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardStatusMapLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardColorsLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.balanceLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.profileMapLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.profileIdsLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cachedCards ?: listOf<Any>(),
                        !owner.virtualCardViewModel.profileListLiveData.value.isNullOrEmpty()
                    )
                }
                catch (_: Exception) {}
            }
            3 -> {
                // Non-error emissions are skipped; for an error, progress is hidden and
                // cardsLiveData is cleared before the activity shows the exception.
                val event = j as? ShowErrorEvent ?: return
                (owner.requireActivity() as NewMainActivity).hideProgress()
                owner.virtualCardViewModel.cardsLiveData.value = null
                (owner.requireActivity() as NewMainActivity).showError(event.exception)
            }
            4 -> {
                // Swiping stays enabled only when the value equals SCROLL_STATE_IDLE or one of
                // owner's wrapContent, matchParent or pageLimit values; any value matching none of
                // them disables it, and a non-Int emission is ignored.
                val pageSize = j as? Int ?: return
                try {
                    val result = when(pageSize) {
                        ViewPager2.SCROLL_STATE_IDLE,
                        owner.wrapContent,
                        owner.matchParent,
                        owner.pageLimit -> true
                        else -> false
                    }
                    owner.virtualCardsScroller.isUserInputEnabled = result
                }
                catch (_: Exception) {}
            }
            5 -> {
                // A non-list or an empty list does nothing; the sheet logic below runs on each
                // non-empty emission and exits early unless card mode one is on.
                val _discover = j as? List<*> ?: return
                if (_discover.isNotEmpty()) {
                    fun logic() {
                        if (!FeatureFlags.hasCardModeOne()) return

                        val name = SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region)
                        // Once the regional restore flag is stored as true, every later emission
                        // stops here.
                        if (Base64Codec.getBoolean(name, "virtual-card-show-restore", false)) return

                        val name_f = SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region)
                        // split never returns an empty list for a non-null string ("a|b" gives two
                        // parts, "" gives one), so the sheet path is taken only when no user-set
                        // string is stored; when one is stored, the else branch sets the restore
                        // flag so later emissions stop at the flag check.
                        if ((Base64Codec.getString(name_f, "virtual-card-user-set", null)?.split("|") ?: emptyList()).isEmpty()) {
                            // Once: each later emission while it shows (or its add still waits) would add the same sheet again.
                            try { owner.childFragmentManager.executePendingTransactions() } catch (_: IllegalStateException) {}
                            if (owner.virtualCardSecondBannerSheet.isAdded) return
                            owner.virtualCardSecondBannerSheet.show(
                                owner.childFragmentManager,
                                "VirtualCardRestoreBottomSheetMainMessageFragment"
                            )
                        }
                        else Base64Codec.putBoolean(SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-show-restore", true)
                    }
                    // logic() is a local helper, so its early returns leave only the helper, not
                    // onChanged.
                    logic()
                }
            }
            6 -> {
                // A null emission clears the text; a non-String value throws.
                val value = j as String?
                owner.operationMessageText.text = value
            }
            7 -> {
                val value = j as Boolean
                // Progress stays visible while either the emitted flag or the news loading flag is
                // true; only when both are false are news and banners refreshed and progress
                // hidden, e.g. emitted false with news loading null counts as done.
                if (value || owner.newsViewModel.isLoading.value == true) (owner.activity as NewMainActivity).showProgress()
                else {
                    owner.updateNewsList()
                    owner.updateBanners()
                    (owner.activity as NewMainActivity).hideProgress()
                }
            }
            8 -> {
                val value = j as Boolean
                // Same pattern as the previous branch, with the banners loading flag as the second
                // input.
                if (value || owner.bannersViewModel.loading.value == true) (((owner.activity) as NewMainActivity).showProgress())
                else {
                    owner.updateNewsList()
                    owner.updateBanners()
                    (((owner.activity) as NewMainActivity).hideProgress())
                }
            }
            9 -> {
                // The operation is stored in the shared issue view model before any navigation;
                // setCardType(0) returning more than zero opens card issue, while zero or less
                // opens the main screen.
                val op = j as? CardIssueOperation ?: return
                owner.sharedVirtualCardIssueViewModel.setIssueOperation(op)
                (owner.requireActivity() as NewMainActivity).showProgress()
                if (owner.virtualCardViewModel.setCardType(0) > 0)
                    (owner.requireActivity() as NewMainActivity).openVirtualCardIssue()
                else
                    (owner.requireActivity() as NewMainActivity).openMainScreen()
            }
            // Same snapshot rebuild as branch one, which the else branch also runs for every
            // branch number above ten.
            10 -> {
                try {
                    owner.virtualCardAdapter.updateData(
                        owner.virtualCardViewModel.cardNumbersLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardListLiveData.value ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.expDateStatuses.value ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardStatusMapLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardColorsLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.balanceLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.profileMapLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.profileIdsLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cachedCards ?: listOf<Any>(),
                        !owner.virtualCardViewModel.profileListLiveData.value.isNullOrEmpty()
                    )
                }
                catch (_: Exception) {}
            }
            else -> {
                try {
                    owner.virtualCardAdapter.updateData(
                        owner.virtualCardViewModel.cardNumbersLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardListLiveData.value ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.expDateStatuses.value ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardStatusMapLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cardColorsLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.balanceLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.profileMapLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.profileIdsLiveData.value as HashMap<*, *>? ?: hashMapOf<Any, Any>(),
                        owner.virtualCardViewModel.cachedCards ?: listOf<Any>(),
                        !owner.virtualCardViewModel.profileListLiveData.value.isNullOrEmpty()
                    )
                }
                catch (_: Exception) {}
            }
        }
    }
}

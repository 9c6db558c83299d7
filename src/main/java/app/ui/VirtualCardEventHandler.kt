/*
 * Dispatches virtual-card screen callbacks to one of two handlers by the kind fixed at
 * construction, working on the fragment's views, adapter and view model. Kinds 2 to 4 receive a
 * card key string and go to handleCardSelection; every other kind receives Unit and goes to
 * handleCardState. Both handlers switch on kind again. Kind 0 loads the balance and shows the
 * first banner, kind 1 updates the warning, and other state kinds lay out the card area for the
 * current page. Selection kinds open card info, the card sheet or the personal-details sheet.
 */
package app.ui

import android.view.View
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.virtualcard.PCardInfoDetail
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo
import app.screens.TransportCardFragment

class VirtualCardEventHandler(
    private val fragment: VirtualCardFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    fun handleCardState(value: Unit) {
        when (kind) {
            0 -> {
                fragment.virtualCardModel.loadBalance()
                val banner = fragment.mVirtualCardFirstBannerBottomSheetDialogFragment
                // A banner is rebuilt only when the current one is not visible; any exception from
                // dismissing the old instance is ignored.
                if (!banner.isVisible()) {
                    try {
                        banner.dismiss()
                    } catch (e: java.lang.Exception) {
                    }
                    // Sized from the activity's content height, so the activity must be a
                    // NewMainActivity.
                    val bannerSheet = VirtualCardFirstBannerBottomSheet(
                        (fragment.getActivity() as NewMainActivity)
                            .getContentHeight()
                    )
                    // Stored on the fragment so the next call checks this instance's visibility.
                    fragment.mVirtualCardFirstBannerBottomSheetDialogFragment = bannerSheet
                    bannerSheet.show(
                        fragment.mFragmentManager,
                        "VirtualCardFirstBannerBottomSheetDialogFragment"
                    )
                }
                return
            }
            1 -> {
                fragment.updateWarningVisibility()
                return
            }
            else -> {
                // Queued on the scroller's message queue rather than run inline.
                val animationRunnable = NfcCardAnimationRunnable(fragment, 21)

                fragment.cardScroller.post(animationRunnable)
                val view = fragment.tabLayout
                val adapter = fragment.virtualCardAdapter

                val itemCount = adapter.getItemCount()

                // Tabs are only shown when there is more than one card
                val visibility: Int
                if (itemCount <= 1) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
                view.setVisibility(visibility)
                val currentAdapter = fragment.virtualCardAdapter
                val scroller = fragment.cardScroller

                val currentItem = scroller.getCurrentItem()
                // The key of the page under the scroller decides the layout; on the "new" page
                // every balance and state view is hidden.
                val itemKey = currentAdapter.getItemKey(currentItem)
                if (itemKey == "new") {
                    if (fragment.warningState == SlideState.SHOW) {
                        fragment.slideDownWarning(false)
                    }
                    fragment.buttonBalance.setVisibility(View.INVISIBLE)
                    fragment.logoView.setVisibility(View.INVISIBLE)
                    fragment.staticStateLogo.setVisibility(View.INVISIBLE)
                    fragment.cardStateWarningDescription
                        .setVisibility(View.INVISIBLE)
                    fragment.cardStateDescription.setVisibility(View.INVISIBLE)
                    fragment.restoreDescriptionText.setVisibility(View.GONE)
                    // With showRestore set, the container is hidden and warningState forced to
                    // HIDE, so slideUpWarning starts from a hidden state with restore text on both
                    // buttons.
                    if (fragment.showRestore) {
                        val container = fragment.warningMessageContainer
                        if (container != null) container.setVisibility(View.GONE)
                        fragment.warningState = SlideState.HIDE
                        fragment.buttonBalance.setBackgroundResource(R.drawable.bg_button)
                        fragment.buttonBalance.setText(
                            fragment.getString(R.string.virtualCardRestoreButton)
                        )
                        fragment.buttonWarning.setBackgroundResource(R.drawable.bg_button)
                        fragment.buttonWarning.setText(
                            fragment.getString(R.string.virtualCardRestoreButton)
                        )
                        fragment.buttonWarning.setVisibility(
                            if (!App.cardActionsEnabled) View.GONE else View.VISIBLE
                        )
                        fragment.warningMessageText.setText(
                            fragment.getString(R.string.virtualCardRestoreButtonDescription)
                        )
                        fragment.slideUpWarning()
                    }
                } else {
                    fragment.restoreDescriptionText.setVisibility(View.GONE)
                    // updateCardState gets a case-sensitive "activate_" prefix check on the
                    // current key: "activate_12" gives true, "12" false.
                    fragment.updateCardState(
                        currentAdapter.getItemKey(
                            fragment.cardScroller.getCurrentItem()
                        ).startsWith("activate_", false)
                    )
                }
                return
            }
        }
    }

    fun handleCardSelection(s: String?) {
        when (kind) {
            // Card info opens only when actions are enabled and the balance button is clickable,
            // after the parent reloads; a null key throws.
            2 -> {
                if (App.cardActionsEnabled) {
                    val btn = fragment.buttonBalance
                    if (btn.isClickable()) {
                        (fragment.requireParentFragment() as TransportCardFragment).reloadData()
                        fragment.virtualCardModel.openCardInfo(
                            fragment.requireActivity(),
                            s!!
                        )
                    }
                }
                return
            }
            3 -> {
                val launcher = fragment.mVirtualCardBottomSheetDialogViewer
                val cardNumber = fragment.virtualCardModel.getCardNumber(s!!)
                // A missing map or entry falls back to an empty VirtualCardVisualInfo with 0, so
                // the sheet always gets an info object.
                val visualInfos = fragment.virtualCardModel
                    .cardNumbersLiveData.value as java.util.HashMap<String, VirtualCardVisualInfo>?
                var info: VirtualCardVisualInfo
                if (visualInfos == null || visualInfos[s] == null) {
                    info = VirtualCardVisualInfo(
                        "",
                        0
                    )
                } else {
                    info = visualInfos[s]!!
                }
                launcher.showVirtualCardSheet(s, cardNumber, info)
                return
            }
            else -> {
                // A null or empty key does nothing.
                if (!s.isNullOrEmpty()) {
                    val sheet = fragment.presenter
                    // A new details sheet is built only when none exists or the current one is
                    // hidden; a visible sheet stays in place.
                    if (sheet == null || !sheet.isVisible()) {
                        try {
                            if (fragment.presenter != null) fragment.presenter!!.dismiss()
                        } catch (e: java.lang.Exception) {
                        }
                        val cardNumber = fragment.virtualCardModel.getCardNumber(s)
                        val details = fragment.virtualCardModel
                            .cardColorsLiveData.value as java.util.HashMap<String?, PCardInfoDetail?>?

                        val detail = details!![s]!!

                        val profiles = fragment.virtualCardModel
                            .cardProfilesLiveData.value as java.util.HashMap<String?, String?>?
                        val profile = profiles?.get(s)
                        val detailsSheet = PersonalDetailsBottomSheet(
                            s, cardNumber, detail, profile,
                            (fragment.getActivity() as NewMainActivity).getContentHeight()
                        )
                        // Stored as presenter so the visibility check above sees it on the next
                        // selection.
                        fragment.presenter = detailsSheet
                        detailsSheet.show(
                            fragment.mFragmentManager, "DrawerBottomSheetDialogFragment"
                        )
                    }
                }
                return
            }
        }
    }

    override fun invoke(o: Any?) {
        when (kind) {
            0, 1 -> handleCardState(o as Unit)
            2, 3, 4 -> handleCardSelection(o as String?)
            else -> handleCardState(o as Unit)
        }
    }
}

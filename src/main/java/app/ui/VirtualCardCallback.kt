package app.ui

import android.view.View

import kotlin.jvm.internal.Lambda

import net.payiq.ekarta.R

import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.BaseActivity
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo

/**
 * Обработчик событий экрана виртуальной карты; выполняемое действие выбирается по [kind].
 */
class VirtualCardCallback(val fragment: VirtualCardFragment2, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {

    /**
     * Kinds 2, 3 and 4 get a card id string and go to onCardId, while every other kind goes to
     * onEvent. For example, kind 3 called with "abc" opens the card sheet for "abc".
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            2, 3, 4 -> onCardId(arg as String?)
            else -> onEvent(arg as Unit)
        }
    }

    /**
     * Kind 0 reloads the balance and reopens the first-use banner, and kind 1 only moves the
     * warning. Any other kind that reaches here refreshes the card-state widgets for the page the
     * scroller is on.
     */
    fun onEvent(arg: Unit) {
        when(kind){
            0 -> {
                fragment.virtualCardModel.loadBalance()

                // The old banner is only replaced when it is not visible. Any exception from
                // dismissing it is ignored, then a new sheet sized to the activity's content
                // height is shown.
                if (fragment.mVirtualCardFirstBannerBottomSheetDialogFragment.isVisible.not()) {
                    try {
                        fragment.mVirtualCardFirstBannerBottomSheetDialogFragment.dismiss()
                    } catch (e: Exception) {

                    }

                    fragment.mVirtualCardFirstBannerBottomSheetDialogFragment = VirtualCardFirstBannerBottomSheet(
                        (fragment.activity as FastPayActivity).getContentHeight()
                    )
                    fragment.mVirtualCardFirstBannerBottomSheetDialogFragment.show(
                        fragment.mFragmentManager,
                        "VirtualCardFirstBannerBottomSheetDialogFragment"
                    )
                }
            }
            1 -> {
                fragment.updateWarningPosition()
            }
            else -> {

                // post queues the runnable on the scroller's UI thread, so it runs after this
                // callback returns.
                fragment.cardScroller.post(
                    CardStateRunnable(fragment, 22)
                )

                // Tabs appear only when there are at least two cards. With one item they are GONE.
                fragment.tabLayout.visibility =
                    if (fragment.virtualCardAdapter.itemCount > 1) View.VISIBLE else View.GONE

                // The key "new" marks the placeholder page. For any other key, the check button
                // mode comes from the "activate_" prefix, so "activate_7" passes true and "card_7"
                // passes false.
                if (fragment.virtualCardAdapter.getItemKey(fragment.cardScroller.currentItem) != "new") {
                    fragment.restoreDescriptionText.visibility = View.GONE

                    fragment.updateCheckButton(
                        fragment.virtualCardAdapter.getItemKey(fragment.cardScroller.currentItem).startsWith(
                            "activate_"
                        )
                    )
                } else {
                    // The warning slides down first, so it does not stay over the widgets hidden
                    // below.
                    if (fragment.warningState == BalanceButtonMode.SHOW) {
                        fragment.slideWarningDown(false)
                    }

                    fragment.buttonBalance.visibility = View.INVISIBLE
                    fragment.logoView.visibility = View.INVISIBLE
                    fragment.staticStateLogo.visibility = View.INVISIBLE
                    fragment.cardStateWarningDescription.visibility = View.INVISIBLE
                    fragment.cardStateDescription.visibility = View.INVISIBLE
                    fragment.restoreDescriptionText.visibility = View.GONE

                    // Only when an action is pending does the warning become a restore prompt.
                    // Both buttons get the restore label, and the warning button is shown only
                    // when App.cardActionsEnabled is true.
                    if (fragment.actionPending) {
                        fragment.warningContainer?.visibility = View.GONE
                        fragment.warningState = BalanceButtonMode.HIDE

                        fragment.buttonBalance.setBackgroundResource(R.drawable.bg_button)

                        fragment.buttonBalance.text = fragment.getString(R.string.virtualCardRestoreButton)
                        fragment.buttonWarning.setBackgroundResource(R.drawable.bg_button)

                        fragment.buttonWarning.text = fragment.getString(R.string.virtualCardRestoreButton)

                        fragment.buttonWarning.visibility =
                            if (App.cardActionsEnabled) View.VISIBLE else View.GONE

                        fragment.warningMessageText.text = fragment.getString(R.string.virtualCardRestoreButtonDescription)

                        fragment.slideWarningUp()
                    }
                }
            }
        }
    }

    fun onCardId(arg: String?) {
        when(kind){
            2 -> {
                // A null id throws IllegalStateException here.
                checkNotNull(arg)
                // Card info opens only when card actions are enabled and the balance button is
                // clickable. Interaction on the activity is turned off before the model call.
                if(App.cardActionsEnabled && fragment.buttonBalance.isClickable) {
                    (fragment.activity as FastPayActivity).setInteractive(false)
                    fragment.virtualCardModel.openCardInfo(fragment.requireActivity(), arg)
                }
            }
            3 -> {
                // When the numbers map has no entry for this id, a default VirtualCardVisualInfo
                // is passed instead.
                fragment.mVirtualCardBottomSheetDialogViewer.showVirtualCardSheet(
                    arg!!,
                    fragment.virtualCardModel.getCardNumber(arg),
                    fragment.virtualCardModel.cardNumbersLiveData.value?.get(arg)
                                ?: VirtualCardVisualInfo("", 0)
                )
            }
            else -> {
                // A sheet opens only for a non-empty id while no drawer sheet is visible. A null
                // drawerSheet counts as not visible.
                if (!arg.isNullOrEmpty() && fragment.drawerSheet?.isVisible != true) {
                    try {
                        fragment.drawerSheet?.dismiss()
                    } catch (e: Exception) {
                    }

                    // The colors map must hold an entry for this id, or the !! throws. The profile
                    // may be null.
                    val sheet = PersonalDetailsBottomSheet(
                        arg,
                        fragment.virtualCardModel.getCardNumber(arg),
                        fragment.virtualCardModel.cardColorsLiveData.value!![arg]!!,
                        fragment.virtualCardModel.cardProfilesLiveData.value?.get(arg),
                        (fragment.activity as BaseActivity).getContentHeight()
                    )
                    // The sheet is kept so the next call can check whether it is visible and
                    // dismiss it.
                    fragment.drawerSheet = sheet

                    sheet.show(
                        fragment.mFragmentManager,
                        "DrawerBottomSheetDialogFragment"
                    )
                }
            }
        }
    }
}

/*
 * Handles clicks for VirtualCardFragment2's views and dialog buttons, with the integer action
 * fixed at construction choosing the branch. Actions 2 and 3 run identical steps on the card at
 * the scroller's current item: they show an activation dialog, start a reissue for an expired
 * card, or open card info. Other actions open system settings screens and dismiss the owner's
 * dialogs. Action 6 builds an NFC dialog whose buttons are new instances of this class with
 * actions 10 and 11. Failures when starting settings activities are swallowed, so the step is
 * skipped.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.database.DialogWrapper
import app.settings.PermissionHelper
import app.settings.Settings
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.CardProfile
import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus

internal class VirtualCardClickListener(
    private val owner: VirtualCardFragment2,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                try {
                    val isNfc = owner.virtualCardModel.isNfcLiveData.value
                    // The pay flow starts only when the NFC flag is false or unset; the catch also
                    // covers the cast failing when the activity is null or not a FastPayActivity.
                    if (isNfc == null || !isNfc) {
                        (owner.activity as FastPayActivity).startPayFlow()
                    }
                } catch (ignored: Exception) {
                }
            }
            1 -> {
                owner.updateWarningPosition()
            }
            2 -> {
                // Shared info is cleared first; cardNumberInput is then set below only on the
                // non-activation path.
                owner.sharedCardInfoModel.reset()
                val itemKey = owner.virtualCardAdapter.getItemKey(owner.cardScroller.currentItem)
                // When the current item's key passes this check against "activate_", only the
                // activation dialog is shown and no stored card is looked up.
                if (u2.j_2.n1(itemKey, "activate_", false)) {
                    owner.showActivationDialog(
                        u2.j_2.f1("activate_", owner.virtualCardAdapter.getItemKey(owner.cardScroller.currentItem))
                    )
                } else {
                    val settingsKey = SettingsKeys.getRegionalVCardGroupName(Settings.getRegionGroupId(), Settings.getRegion())
                    // The card number comes from the regional group's stored selection, not from
                    // the scroller item; the !! throws if getOrDefault returns null.
                    val cardNumber = Base64Codec.getOrDefault(settingsKey, "virtual-card-selected", "")!!
                    owner.sharedCardInfoModel.cardNumberInput = cardNumber
                    // Nothing more happens unless full data is present and the last status is
                    // exactly 200.
                    if (owner.virtualCardModel.isCardFullDataPresent(cardNumber) &&
                        owner.virtualCardModel.getCardLastStatus(cardNumber) == 200
                    ) {
                        // The "new" item gets no action even when the stored card passes the
                        // checks above.
                        if (owner.virtualCardAdapter.getItemKey(owner.cardScroller.currentItem) != "new") {
                            val expDateStatus = owner.virtualCardModel.getExpDateStatus(cardNumber)
                            // The profile is found in two steps: profileIdsLiveData maps the
                            // stored number to an id, and profileMapLiveData maps that id to a
                            // CardProfile; a missing id or map gives a null profile.
                            if (expDateStatus == VirtualCardExpDateStatus.EXPIRED) {
                                val cardNum = owner.virtualCardModel.getCardNumber(cardNumber)
                                val visualInfo = owner.virtualCardModel.findVisualInfo(cardNum)
                                val profiles = owner.virtualCardModel.profileMapLiveData.value ?: HashMap()
                                val profileId = owner.virtualCardModel.profileIdsLiveData.value?.get(cardNumber)
                                val profile = profiles[profileId] as CardProfile?
                                owner.prepareCardIssue(cardNum, visualInfo.name, visualInfo.color, profile)
                            } else {
                                (owner.activity as FastPayActivity).setFullMode(false)
                                // Full mode is switched off before the card info screen opens.
                                owner.virtualCardModel.openCardInfo(owner.requireActivity(), cardNumber)
                            }
                        }
                    }
                }
            }
            3 -> {
                owner.sharedCardInfoModel.reset()
                val itemKey = owner.virtualCardAdapter.getItemKey(owner.cardScroller.currentItem)
                if (u2.j_2.n1(itemKey, "activate_", false)) {
                    owner.showActivationDialog(
                        u2.j_2.f1("activate_", owner.virtualCardAdapter.getItemKey(owner.cardScroller.currentItem))
                    )
                } else {
                    val settingsKey = SettingsKeys.getRegionalVCardGroupName(Settings.getRegionGroupId(), Settings.getRegion())
                    val cardNumber = Base64Codec.getOrDefault(settingsKey, "virtual-card-selected", "")!!
                    owner.sharedCardInfoModel.cardNumberInput = cardNumber
                    if (owner.virtualCardModel.isCardFullDataPresent(cardNumber) &&
                        owner.virtualCardModel.getCardLastStatus(cardNumber) == 200
                    ) {
                        if (owner.virtualCardAdapter.getItemKey(owner.cardScroller.currentItem) != "new") {
                            val expDateStatus = owner.virtualCardModel.getExpDateStatus(cardNumber)
                            if (expDateStatus == VirtualCardExpDateStatus.EXPIRED) {
                                val cardNum = owner.virtualCardModel.getCardNumber(cardNumber)
                                val visualInfo = owner.virtualCardModel.findVisualInfo(cardNum)
                                val profiles = owner.virtualCardModel.profileMapLiveData.value ?: HashMap()
                                val profileId = owner.virtualCardModel.profileIdsLiveData.value?.get(cardNumber)
                                val profile = profiles[profileId] as CardProfile?
                                owner.prepareCardIssue(cardNum, visualInfo.name, visualInfo.color, profile)
                            } else {
                                (owner.activity as FastPayActivity).setFullMode(false)
                                owner.virtualCardModel.openCardInfo(owner.requireActivity(), cardNumber)
                            }
                        }
                    }
                }
            }
            4 -> {
                try {
                    // If no activity handles the NFC payment settings intent, the exception is
                    // ignored.
                    owner.startActivity(Intent("android.settings.NFC_PAYMENT_SETTINGS"))
                } catch (e: Exception) {
                    // ignore
                }
            }
            5 -> {
            }
            6 -> {
                try {
                    owner.startActivity(Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
                } catch (ignored: Exception) {
                }
                // The background warning is dismissed whether or not the settings screen opened.
                owner.backgroundWarningDialog?.dismissDialog()

                if (PermissionHelper.isGranted(owner.requireContext())) {
                    // A new dialog replaces nfcDialog on every click, and it cannot be cancelled,
                    // so the user must pick one of the two buttons set below.
                    val dialog = DialogWrapper(owner.requireContext(), 15)
                    owner.nfcDialog = dialog
                    dialog.setCancelable2(false)
                    owner.nfcDialog?.setMessage(owner.getString(R.string.virtualCardStartupDialogMessage))
                    // Confirm uses action 10, which enables via PermissionHelper and dismisses;
                    // cancel uses action 11, which falls to the else branch and only dismisses.
                    owner.nfcDialog?.setConfirmButton(
                        owner.getString(R.string.virtualCardHCESettingsDialogPositive),
                        VirtualCardClickListener(owner, 10),
                        null
                    )
                    owner.nfcDialog?.setCancelButton(
                        owner.getString(R.string.virtualCardHCESettingsDialogNegative),
                        VirtualCardClickListener(owner, 11),
                        null
                    )
                    owner.nfcDialog?.showDialog()
                }
            }
            7 -> {
                owner.backgroundWarningDialog?.dismissDialog()
            }
            8 -> {
                try {
                    // The URI is package:<this app's package name>, which targets this app's
                    // details page in system settings.
                    val uri = Uri.fromParts("package", owner.requireContext().packageName, null)
                    owner.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri))
                } catch (ignored: Exception) {
                }
                // The permission dialog is dismissed after the attempt, even if the settings
                // screen failed to open.
                owner.nfcPermissionDialog?.dismissDialog()
            }
            9 -> {
                owner.nfcPermissionDialog?.dismissDialog()
            }
            10 -> {
                try {
                    // A failure here is swallowed, and the dialog is still dismissed below.
                    PermissionHelper.setEnabled(owner.requireContext(), true)
                } catch (ignored: Exception) {
                }
                owner.nfcDialog?.dismissDialog()
            }
            else -> {
                // Action 11 and any unlisted value only dismiss nfcDialog.
                owner.nfcDialog?.dismissDialog()
            }
        }
    }
}

/*
 * Runs the action picked by the index given at construction, so one class can serve many buttons
 * and dialog buttons of a virtual-card fragment. The card indexes read the selected card key from
 * regional preferences. They then go to activation, the transport tab, an expired-card reissue
 * flow or the card-info screen, based on view-model state. The settings indexes open system
 * settings screens and dismiss the fragment's warning dialogs. Index 3 builds a follow-up dialog
 * whose buttons are new instances of this listener with indexes 9 and 10, so that dialog's result
 * also comes back through onClick.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.database.DialogWrapper
import app.screens.TransportCardFragment
import app.settings.PermissionHelper
import app.settings.Settings
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus

/**
 * caseIndex selects the branch in onClick; any value not matched by 0 to 9 falls to the last
 * branch, which only dismisses pendingDialog.
 */
class CardActionClickListener(
    private val owner: VirtualCardFragment,
    private val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                // Index 0 only asks the owner to recompute whether its warning is shown.
                owner.updateWarningVisibility()
            }
            1 -> {
                // The shared card info is reset first; only the non-activation path then assigns a
                // new activeCardKey, so the activation path leaves it reset.
                owner.sharedCardInfoModel.reset()
                val itemKey = owner.virtualCardAdapter.getItemKey(owner.cardScroller.getCurrentItem())
                // An item whose adapter key starts with activate_ opens the activation dialog and
                // skips the preference lookup entirely.
                if (itemKey.startsWith("activate_")) {
                    val adapter = owner.virtualCardAdapter
                    owner.showActivationDialog(("activate_" + adapter.getItemKey(owner.cardScroller.getCurrentItem())))
                } else {
                    // The selected card key is stored per regional card group
                    val groupName = SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region)
                    val defaultKey = ""
                    // Falls back to an empty default; the !! throws NullPointerException if the
                    // lookup still returns null, and nothing in onClick catches it.
                    val selectedKey = Base64Codec.getPreference(groupName, "virtual-card-selected", defaultKey)!!
                    owner.sharedCardInfoModel.activeCardKey = selectedKey
                    // The card flow continues only when full data is cached for the key and its
                    // last recorded status is 200; otherwise the user is sent to the transport
                    // tab.
                    if (owner.viewModel.isCardFullDataPresent(selectedKey) &&
                        owner.viewModel.getCardLastStatus(selectedKey) == 200
                    ) {
                        val adapter = owner.virtualCardAdapter
                        val newCardKey = "new"
                        // Even with valid data, a current item keyed new shows the transport tab
                        // instead of card details.
                        if (adapter.getItemKey(owner.cardScroller.getCurrentItem()) == newCardKey) {
                            owner.setTransportTabVisible()
                        } else {
                            val expiredStatus = VirtualCardExpDateStatus.EXPIRED
                            // An expired card goes to the reissue flow, which needs its number,
                            // visual name and color, and a profile found by mapping card key to
                            // profile id and then id to profile.
                            if (owner.viewModel.getExpDateStatus(selectedKey) == expiredStatus) {
                                val cardNumber = owner.viewModel.getCardNumber(selectedKey)
                                val visualInfo = owner.viewModel.findVisualInfo(cardNumber)
                                val profileMap = owner.viewModel.profileMapLiveData.value ?: HashMap()
                                val profileIds = owner.viewModel.profileIdsLiveData.value ?: HashMap()
                                // Missing maps become empty, so a miss at either step gives a null
                                // profile; for example, if profileIds maps key k to p1 but
                                // profileMap has no p1, null is passed on.
                                val profile = profileMap[profileIds[selectedKey]]
                                owner.prepareIssueAndShowContinue(cardNumber, visualInfo.name, visualInfo.color, profile)
                            } else {
                                // The parent fragment reloads its data before the card-info screen
                                // opens; the cast throws ClassCastException if the parent is not a
                                // TransportCardFragment.
                                val parent = owner.requireParentFragment()
                                (parent as TransportCardFragment).reloadData()
                                owner.viewModel.openCardInfo(owner.requireActivity(), selectedKey)
                            }
                        }
                    } else {
                        owner.setTransportTabVisible()
                    }
                }
            }
            2 -> {
                // Index 2 repeats the steps of index 1 for a second trigger.
                owner.sharedCardInfoModel.reset()
                val adapter = owner.virtualCardAdapter
                val scroller = owner.cardScroller
                val currentItem = scroller.getCurrentItem()
                if (adapter.getItemKey(currentItem).startsWith("activate_")) {
                    val activateAdapter = owner.virtualCardAdapter
                    val prefix = "activate_"
                    val activateScroller = owner.cardScroller
                    val activateKey = activateAdapter.getItemKey(activateScroller.getCurrentItem())
                    val dialogKey = prefix + activateKey
                    owner.showActivationDialog(dialogKey)
                } else {
                    val groupName = SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region)
                    val defaultKey = ""
                    val selectedKey = Base64Codec.getPreference(groupName, "virtual-card-selected", defaultKey)!!
                    owner.sharedCardInfoModel.activeCardKey = selectedKey
                    if (owner.viewModel.isCardFullDataPresent(selectedKey) &&
                        owner.viewModel.getCardLastStatus(selectedKey) == 200
                    ) {
                        val cardAdapter = owner.virtualCardAdapter
                        val newCardKey = "new"
                        if (cardAdapter.getItemKey(owner.cardScroller.getCurrentItem()) == newCardKey) {
                            owner.setTransportTabVisible()
                        } else {
                            val expiredStatus = VirtualCardExpDateStatus.EXPIRED
                            if (owner.viewModel.getExpDateStatus(selectedKey) == expiredStatus) {
                                val cardNumber = owner.viewModel.getCardNumber(selectedKey)
                                val visualInfo = owner.viewModel.findVisualInfo(cardNumber)
                                val profileMap = owner.viewModel.profileMapLiveData.value ?: HashMap()
                                val profileIds = owner.viewModel.profileIdsLiveData.value ?: HashMap()
                                val profile = profileMap[profileIds[selectedKey]]
                                owner.prepareIssueAndShowContinue(cardNumber, visualInfo.name, visualInfo.color, profile)
                            } else {
                                val parent = owner.requireParentFragment()
                                (parent as TransportCardFragment).reloadData()
                                owner.viewModel.openCardInfo(owner.requireActivity(), selectedKey)
                            }
                        }
                    } else {
                        owner.setTransportTabVisible()
                    }
                }
            }
            3 -> {
                try {
                    // Index 3 opens the battery-optimization settings list; if starting it throws,
                    // the exception is swallowed and the rest still runs.
                    owner.startActivity(Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
                } catch (e: Exception) {
                    // ignore
                }

                // The background warning dialog is dismissed whether or not the settings screen
                // opened.
                owner.backgroundWarningDialog?.dismissDialog()

                // The startup dialog is built only when PermissionHelper reports the permission
                // granted; it is kept in pendingDialog so indexes 9 and 10 can dismiss it.
                if (PermissionHelper.isGranted(owner.requireContext())) {
                    val ctx = owner.requireContext()
                    val dialog = DialogWrapper(ctx, 15)
                    owner.pendingDialog = dialog
                    // Not cancellable, so the dialog closes through its confirm or cancel button,
                    // both of which route back into this class.
                    dialog.setCancelable2(false)
                    owner.pendingDialog?.setMessage(owner.getString(R.string.virtualCardStartupDialogMessage))
                    owner.pendingDialog?.setConfirmButton(
                        owner.getString(R.string.virtualCardHCESettingsDialogPositive), CardActionClickListener(
                            owner, 9
                        ), null
                    )
                    owner.pendingDialog?.setCancelButton(
                        owner.getString(R.string.virtualCardHCESettingsDialogNegative), CardActionClickListener(
                            owner, 10
                        ), null
                    )
                    owner.pendingDialog?.showDialog()
                }
            }
            4 -> {
                owner.backgroundWarningDialog?.dismissDialog()
            }
            5 -> {
                try {
                    // Builds a package URI for this app so the system settings open its
                    // application details page.
                    val uri = Uri.fromParts("package", owner.requireContext().getPackageName(), null)
                    owner.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri))
                } catch (e: Exception) {
                    // ignore
                }
                // The NFC permission dialog is dismissed after the attempt, whether or not the
                // settings screen opened.
                owner.nfcPermissionDialog?.dismissDialog()
            }
            6 -> {
                // Index 6 only closes the NFC permission dialog.
                owner.nfcPermissionDialog?.dismissDialog()
            }
            7 -> {
                // NFC state is refreshed right after startActivity returns, not when the user
                // comes back; the cast requires the host activity to be a NewMainActivity.
                val intent = Intent("android.settings.NFC_PAYMENT_SETTINGS")
                try {
                    owner.startActivity(intent)
                } catch (e: Exception) {
                    // ignore
                }
                (owner.requireActivity() as NewMainActivity).refreshNfcState()
            }
            // Index 8 leaves everything unchanged.
            8 -> {
                /* no-op */
            }
            9 -> {
                try {
                    // Index 9 records the state as true; a failure here is swallowed, and
                    // pendingDialog is dismissed either way.
                    PermissionHelper.updateState(owner.requireContext(), true)
                } catch (e: Exception) {
                    // ignore
                }

                owner.pendingDialog?.dismissDialog()
            }
            else -> {
                /* cancelled */
                owner.pendingDialog?.dismissDialog()
            }
        }
    }
}

/*
 * Serves as a two-argument callback whose behavior depends on operation. With 0, it reopens the
 * fragment's restore sheet with a new card number and color. With any other value, it asks the
 * user to confirm deleting a card through a DialogWrapper. Follow-up actions go to listeners built
 * with integer codes.
 */
package app.ui

import app.cards.DialogClickListener
import app.database.DialogWrapper
import app.screens.DialogDismissListener
import app.settings.SettingsStore
import kotlin.jvm.internal.Lambda
import net.payiq.ekarta.R

class VirtualCardDialogLambda(
    private val fragment: VirtualCardsFragment,
    private val operation: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    /**
     * Branch 0 needs pan to be a String and cardName an Int or null. The other branch ignores pan
     * and reads cardName as a non-null String card number; otherwise the casts throw.
     */
    override operator fun invoke(pan: Any?, cardName: Any?) {
        when (operation) {
            0 -> {
                val tokenizedCardPan = pan as String
                val virtualCardColor = cardName as Int?

                try {
                    // The sheet is dismissed first, with any failure swallowed, so the same
                    // instance can be shown again with its new values.
                    fragment.mVirtualCardRestoreBottomSheetDialogFragment.dismiss()
                } catch (e: Exception) {
                    // ignore
                }

                fragment.mVirtualCardRestoreBottomSheetDialogFragment.cardNumber = tokenizedCardPan
                fragment.mVirtualCardRestoreBottomSheetDialogFragment.cardColorIndex = virtualCardColor
                fragment.mVirtualCardRestoreBottomSheetDialogFragment.show(fragment.mFragmentManager, "VirtualCardFirstBannerBottomSheetDialogFragment")
            }

            else -> {
                val cardNumber = cardName as String

                val dialogWrapper = DialogWrapper(fragment.requireContext(), 15)
                dialogWrapper.setCancelable2(true)

                val maskedCardNumber = SettingsStore.maskString(cardNumber, false)
                val localizedDeleteMessageTemplate = fragment.getString(R.string.virtualCardDeleteDialogMessage)
                val localizedDeletePositiveAction = fragment.getString(
                    R.string.favoriteCardDeleteDialogPositive
                )
                val localizedDeleteNegativeAction = fragment.getString(
                    R.string.favoriteCardDeleteDialogNegative
                )

                // The masked number fills the template's placeholder. Confirming passes the raw
                // number to DialogClickListener with code 9, and cancelling goes to
                // DialogDismissListener with code 13.
                val dialogMessage = java.lang.String.format(
                    localizedDeleteMessageTemplate,
                    maskedCardNumber
                )
                dialogWrapper.setMessage(dialogMessage)

                dialogWrapper.setConfirmButton(
                    localizedDeletePositiveAction,
                    DialogClickListener(fragment as Any, cardNumber, dialogWrapper, 9),
                    null
                )

                dialogWrapper.setCancelButton(
                    localizedDeleteNegativeAction,
                    DialogDismissListener(dialogWrapper, 13),
                    null
                )
                dialogWrapper.showDialog()
            }
        }
    }
}

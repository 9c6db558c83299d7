package app.push2

import app.cards.DialogClickListener
import app.database.DialogWrapper
import app.screens.DialogDismissListener
import app.settings.SettingsStore
import app.ui.CardDialogLauncher
import net.payiq.ekarta.R

/**
 * Two-argument callback of the card sheets opened by [CardDialogLauncher]. Mode 4 is the delete
 * action of the virtual card sheet: it gets the card's vid and number and asks for confirmation
 * before the card is removed from this device (DialogClickListener type 6 removes it).
 */
class CardDialogCallback(
    private val target: Any,
    private val mode: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (mode) {
            4 -> {
                val launcher = target as CardDialogLauncher
                val vid = first as String
                val number = second as String?
                val context = launcher.context
                val dialogWrapper = DialogWrapper(context, 15)
                dialogWrapper.setCancelable2(true)
                // The message shows the masked number (or the vid when the number is unknown);
                // the confirm button removes the card by its vid.
                dialogWrapper.setMessage(
                    String.format(
                        context.getString(R.string.virtualCardDeleteDialogMessage),
                        SettingsStore.maskString(if (number.isNullOrEmpty()) vid else number, false)
                    )
                )
                dialogWrapper.setConfirmButton(
                    context.getString(R.string.favoriteCardDeleteDialogPositive),
                    DialogClickListener(launcher as Any, vid, dialogWrapper, 6),
                    null
                )
                dialogWrapper.setCancelButton(
                    context.getString(R.string.favoriteCardDeleteDialogNegative),
                    DialogDismissListener(dialogWrapper, 4),
                    null
                )
                dialogWrapper.showDialog()
            }
        }
        return Unit
    }
}

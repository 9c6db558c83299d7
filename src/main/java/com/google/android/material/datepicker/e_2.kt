package com.google.android.material.datepicker

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.FaqFragment
import app.ui.OtherBottomSheetFragment
import ru.cyvezo.transport.activity.NewMainActivity

/**
 * R8 lambda group of the app's click listeners: [kind] selects the action, [owner] is the screen
 * (or holder) the listener was made in. Each screen's kinds are listed below; a kind whose screen
 * does not list it yet does nothing.
 */
class e_2(private val owner: Any?, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // FAQ: the "write to support" button opens the support screen.
            8 -> ((owner as FaqFragment).requireActivity() as NewMainActivity).showHelp()
            // The profile's "other" sheet: "remove profile" hands on to the sheet's action (the
            // settings screen asks to confirm the removal, then the sheet closes).
            9 -> {
                val sheet = owner as OtherBottomSheetFragment
                sheet.viewModel?.invoke(view)
            }
            // E-mail change confirmation: the confirm button checks the entered code, as the
            // keyboard's done action does (ConfirmCodeEditorListener kind 0).
            6 -> {
                val fragment = owner as app.ui.EmailEditConfirmFragment
                val model = fragment.viewModel
                val code = fragment.codeInput.code
                model.viewModelScope.launch { app.ui.EmailCodeVerification(code, model)(this) }
            }
            // Service point sheet: the distance icon opens the point in a maps or navigation app.
            14 -> {
                val sheet = owner as app.ui.ServicePointBottomSheetDialogFragment
                val tag = sheet.mapTag
                val uri = android.net.Uri.parse("geo:${tag.lat},${tag.lng}?q=${tag.lat},${tag.lng}(" + android.net.Uri.encode(tag.name) + ")")
                try {
                    sheet.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, uri))
                } catch (e: android.content.ActivityNotFoundException) {
                }
            }
            // "Server available" sheet: its action leaves the offline mode, the splash goes online
            // and loads everything from the server; the sheet closes.
            13 -> {
                val sheet = owner as app.ui.ServerConnectAvailableBottomSheet
                (sheet.activity as? NewMainActivity)?.reconnect()
                sheet.dismiss()
            }
            // Virtual card restore sheet: its button restores the shown card by its number
            // (card/issue with the number, then card/status); the sheet closes.
            20 -> {
                val sheet = owner as app.ui.VirtualCardRestoreBottomSheet
                sheet.viewModel.loadCardByNumber(sheet.cardNumber)
                sheet.dismiss()
            }
            // Snackbar sheet: its action runs the caller's listener, then the sheet closes.
            24 -> {
                val sheet = owner as app.dialog.SnackBarDialogFragment
                sheet.clickListener?.onClick(view)
                sheet.dismiss()
            }
            // Virtual card row (CardViewHolder2): the "add virtual card" button runs the adapter's
            // add-card listener, as a row's own add action does (RowActionClickListener).
            3 -> (owner as app.cards.VirtualCardAdapter).onAddCardListener?.invoke(Unit)
            else -> {}
        }
    }
}

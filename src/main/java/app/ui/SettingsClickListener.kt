/*
 * Handles clicks in a settings dialog. Kind 0 refreshes settings and flags the main activity that
 * settings changed. Any other kind clears cards. Both kinds dismiss the dialog.
 */
package app.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.cyvezo.transport.activity.NewMainActivity
import app.database.DialogWrapper

internal class SettingsClickListener(
    private val fragment: SettingsFragment,
    private val callback: DialogWrapper,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val model = fragment.settingsViewModel
                // The work runs in the view model's scope, so it keeps going after the dialog is
                // dismissed a few lines later.
                model.viewModelScope.launch { app.ui.SettingsRefreshCoroutine(model).run() }
                val activity = fragment.requireActivity() as NewMainActivity
                activity.settingsChanged = true
                callback.dismissDialog()
            }
            else -> {
                val model = fragment.settingsViewModel
                model.viewModelScope.launch { clearCards(model) }
                callback.dismissDialog()
            }
        }
    }
}

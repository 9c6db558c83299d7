package app.bridge

import app.settings.Settings
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.NewMainActivity

/** Hands the settings screen's security and logout actions to the running main activity. */
object AppBridge {

    /** "changePinSettings": the PIN pad sets the new PIN (8901) or confirms turning it off (8902). */
    fun sendSettingsAction(action: String) {
        val activity = App.currentActivity as? NewMainActivity ?: return
        if (action == "changePinSettings") activity.requestPinCode(if (Settings.isPinSecure()) 8901 else 8902, false)
    }

    /** Drops the stored cards with the settings that belong to them. */
    fun onRemoveCardsAction() {
        Settings.clearSettings(true)
    }

    fun onLogoutAction() {
        (App.currentActivity as? NewMainActivity)?.logout()
    }
}

package app.push2

import app.ui.HiltFragmentBase

/** Told when a push message changes the configuration that a bottom sheet shows. */
interface PushMessageHandler {
    fun onConfigChanged(input: HiltFragmentBase)
}

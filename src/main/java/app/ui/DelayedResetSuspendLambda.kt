package app.ui

import kotlinx.coroutines.delay

// Resets the NFC state after five seconds if it is still in the success state.
internal suspend fun delayedReset(fragment: VirtualCardFragment): Unit {
    delay(5000)
    // Checked after the wait, so any state change meanwhile cancels the reset.
    if (fragment.nfcState == fragment.stateSuccess) {
        fragment.setNfcState(0)
    }
}

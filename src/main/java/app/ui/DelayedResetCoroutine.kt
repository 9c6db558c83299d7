package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits five seconds, then resets the state to 0 if [NfcStateHost.nfcState]
 * still equals [NfcStateHost.stateFailed].
 */
internal fun NfcStateHost.resetAfterDelay(): suspend CoroutineScope.() -> Unit = {
        delay(5000)
        if (nfcState == stateFailed) {
            // A state changed during the wait is kept; only a lingering failure is cleared.
            setNfcState(0)
        }
}

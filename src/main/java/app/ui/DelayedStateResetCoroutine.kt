package app.ui

import kotlinx.coroutines.delay

suspend fun FastPayFragment.delayedStateReset() = run {
        delay(5000L)
        // The reset happens only if success still holds after 5 s, so a newer state is left alone.
        if (nfcState == successState) {
            setNfcState(0)
        }
    }

/**
 * After the success animation of the virtual-card screen: 5 s later the NFC state goes back to
 * search (0), unless another state was set meanwhile. The counterpart of VirtualCardResetDelay,
 * which does the same after a failure.
 */
suspend fun DelayedStateResetCoroutine(fragment: VirtualCardFragment2) = fragment.delayedStateReset()

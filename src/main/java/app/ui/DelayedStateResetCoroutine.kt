package app.ui

import kotlinx.coroutines.delay

suspend fun FastPayFragment.delayedStateReset() = run {
        delay(5000L)
        // The reset happens only if success still holds after 5 s, so a newer state is left alone.
        if (nfcState == successState) {
            setNfcState(0)
        }
    }

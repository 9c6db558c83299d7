/*
 * After five seconds, resets the NFC state to 0 only if it still equals failState.
 */
package app.ui

import kotlinx.coroutines.delay

class VirtualCardResetDelay(private val fragment: VirtualCardFragment2)
    {
    suspend fun  run() {
        delay(5000L)
        if (fragment.nfcState == fragment.failState) {
            fragment.setNfcState(0)
        }
    }
}

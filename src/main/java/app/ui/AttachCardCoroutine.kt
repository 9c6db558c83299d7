package app.ui

import android.content.Intent
import ru.cyvezo.transport.fragment.AttachCardFragmentViewModel

/**
 * What the attach screen does with a tag that comes while its model is still busy with the previous
 * read (NfcIntentHandler): the new tag is not read and the model is left as it is, as on the NFC
 * card screen (NfcCardFragment.handleIntent launches nothing for a busy model either).
 */
class AttachCardCoroutine(private val model: AttachCardFragmentViewModel, private val intent: Intent) {
    suspend fun run() {
    }
}

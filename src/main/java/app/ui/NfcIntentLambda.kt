/*
 * Hands an NFC intent and the card repository to CacheMifareTagCoroutine on the IO dispatcher; any
 * exception is swallowed, so callers see no failure.
 */
package app.ui

import android.content.Intent
import app.sync2.CacheMifareTagCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.CardNfcFragmentViewModel

internal suspend fun handleNfcIntent(viewModel: CardNfcFragmentViewModel, intent: Intent) {
    try {
        val repo = viewModel.cityExport.cardRepository
        withContext(Dispatchers.IO) {
            CacheMifareTagCoroutine(intent, repo)
        }
    } catch (e: Exception) {
    }
}

package app.sync2

import android.content.Intent
import android.nfc.tech.MifareClassic
import app.settings.MifareHelper

/**
 * Keeps the Mifare Classic card of an NFC intent as the card last held to the phone
 * (MifareHelper.mifare), so that the card screens can read it later. An intent without a Mifare
 * Classic tag leaves the cached card as it is.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun CacheMifareTagCoroutine(intent: Intent, repository: domain.CardRepository) {
    val tag = TagReadCoroutine.tagOf(intent) ?: return
    MifareClassic.get(tag)?.let { MifareHelper.mifare = it }
}

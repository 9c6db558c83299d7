package app.sync2

import account.CardApiService
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.os.Build
import app.errors.ApiException
import app.settings.MifareHelper
import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.api.models.card.CardKeysResponseData
import java.io.IOException

/**
 * Reads the Mifare Classic transport card of an NFC intent: the server gives the key of the
 * card's sector for its uid (or of [sector] when given), the sector's blocks are read with it,
 * and the result is a CardCommandApi over the card session. Card errors: -20 no card or not a
 * Mifare Classic card, -21 the card was taken away or refused the key. Runs blocking NFC I/O:
 * call it on Dispatchers.IO.
 */
class TagReadCoroutine(
    private val intent: Intent,
    private val repository: domain.CardRepository,
    private val sector: Int?
) {
    suspend operator fun invoke(scope: CoroutineScope): CardCommandApi {
        val tag = tagOf(intent) ?: throw ApiException(-20)
        val uid: ByteArray = tag.id ?: throw ApiException(-20)
        val mifare = MifareClassic.get(tag) ?: throw ApiException(-20)
        MifareHelper.mifare = mifare
        val api = repository.cardApiHolder as CardApiService
        val card = CardRepository(repository.cardApiHolder, uid, MIFARE_CLASSIC)

        val response = api.loadCardKeys(MIFARE_CLASSIC, uid, sector)
        if (response.status != 0) throw ApiException(response.status)
        val cardKey = (response.data as CardKeysResponseData?)?.cardKey ?: throw ApiException(-1)
        val keySector = sector ?: cardKey.sector ?: throw ApiException(-1)

        val data = readSector(mifare, keySector, cardKey.key)
        card.cardKeys[keySector] = cardKey.key
        card.cardCache[keySector] = data
        return CardCommandApi(card)
    }

    private fun readSector(mifare: MifareClassic, sector: Int, key: ByteArray): ByteArray {
        try {
            if (!mifare.isConnected) mifare.connect()
            if (sector >= mifare.sectorCount) throw ApiException(-20)
            val authenticated = mifare.authenticateSectorWithKeyA(sector, key) ||
                mifare.authenticateSectorWithKeyB(sector, key)
            if (!authenticated) throw ApiException(-21)
            val first = mifare.sectorToBlock(sector)
            val count = mifare.getBlockCountInSector(sector)
            val out = java.io.ByteArrayOutputStream()
            for (block in first until first + count) out.write(mifare.readBlock(block))
            return out.toByteArray()
        } catch (e: IOException) {
            throw ApiException(-21)
        } finally {
            try {
                mifare.close()
            } catch (_: IOException) {
            }
        }
    }

    companion object {
        /** Card type sent with the key, state and sync requests for a Mifare Classic card. */
        const val MIFARE_CLASSIC = 1

        @JvmStatic
        fun tagOf(intent: Intent): Tag? =
            if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            else @Suppress("DEPRECATION") intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
    }
}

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
 * and the result is a CardCommandApi over the card session; [writeSector] writes a synced sector
 * back. Card errors: -20 no card or not a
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

    private fun readSector(mifare: MifareClassic, sector: Int, key: ByteArray): ByteArray =
        inSector(mifare, sector, key) { first, count ->
            val out = java.io.ByteArrayOutputStream()
            for (block in first until first + count) out.write(mifare.readBlock(block))
            out.toByteArray()
        }

    companion object {
        /** Card type sent with the key, state and sync requests for a Mifare Classic card. */
        const val MIFARE_CLASSIC = 1

        /**
         * Writes [image] (a sector's data from the server's sync) into the data blocks of [sector],
         * its trailer left as it is; -21 when the card was taken away or refused the key.
         */
        @JvmStatic
        fun writeSector(mifare: MifareClassic, sector: Int, key: ByteArray, image: ByteArray) =
            inSector(mifare, sector, key) { first, count ->
                val blocks = minOf(count - 1, (image.size + 15) / 16)
                val data = image.copyOf(blocks * 16)
                for (i in 0 until blocks) mifare.writeBlock(first + i, data.copyOfRange(i * 16, i * 16 + 16))
            }

        /**
         * Runs [io] on the blocks of [sector] (its first block and count) once the card took [key]:
         * -20 for a sector the card has not, -21 when it was taken away or refused the key.
         */
        private fun <T> inSector(mifare: MifareClassic, sector: Int, key: ByteArray, io: (Int, Int) -> T): T {
            try {
                if (!mifare.isConnected) mifare.connect()
                if (sector >= mifare.sectorCount) throw ApiException(-20)
                val authenticated = mifare.authenticateSectorWithKeyA(sector, key) ||
                    mifare.authenticateSectorWithKeyB(sector, key)
                if (!authenticated) throw ApiException(-21)
                return io(mifare.sectorToBlock(sector), mifare.getBlockCountInSector(sector))
            } catch (e: IOException) {
                throw ApiException(-21)
            } finally {
                try {
                    mifare.close()
                } catch (_: IOException) {
                }
            }
        }

        @JvmStatic
        fun tagOf(intent: Intent): Tag? =
            if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            else @Suppress("DEPRECATION") intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
    }
}

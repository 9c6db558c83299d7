package ru.cyvezo.transport

import android.nfc.tech.MifareClassic
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBasicTagTechnology
import java.io.IOException

/**
 * The card's side of a Mifare Classic 1K held to the phone, under Robolectric (whose tag shadows
 * only connect): its 64 blocks and the keys of its sectors. A sector opens with its key only, and a
 * block is read or written only in the sector last opened.
 */
@Implements(MifareClassic::class)
class ShadowMifareClassic : ShadowBasicTagTechnology() {
    companion object {
        val blocks = Array(64) { ByteArray(16) }
        /** The key of each sector the card was personalised with. */
        val keys = HashMap<Int, ByteArray>()
        private var open = -1

        fun reset() {
            blocks.forEach { it.fill(0) }
            keys.clear()
            open = -1
        }
    }

    private fun authenticate(sector: Int, key: ByteArray): Boolean {
        open = if (keys[sector]?.contentEquals(key) == true) sector else -1
        return open == sector
    }

    @Implementation
    fun authenticateSectorWithKeyA(sector: Int, key: ByteArray): Boolean = authenticate(sector, key)

    @Implementation
    fun authenticateSectorWithKeyB(sector: Int, key: ByteArray): Boolean = authenticate(sector, key)

    private fun check(block: Int) {
        if (open < 0 || block / 4 != open) throw IOException("sector not authenticated")
    }

    @Implementation
    fun readBlock(block: Int): ByteArray {
        check(block)
        return blocks[block].copyOf()
    }

    @Implementation
    fun writeBlock(block: Int, data: ByteArray) {
        check(block)
        data.copyInto(blocks[block])
    }
}

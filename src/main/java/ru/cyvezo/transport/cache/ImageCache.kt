package ru.cyvezo.transport.cache

import app.settings.base64
import app.settings.fromBase64
import app.ui.Base64Codec

/** Local cache of card images: card number to card uid, and card uid to its pending operation. */
object ImageCache {
    private const val GROUP = "card-image-cache"

    /** The uid stored for a card number and sector, or null. */
    @JvmStatic
    fun getUIDfromNumber(region: Int, number: String, sector: Int): ByteArray? =
        Base64Codec.getString(GROUP, "uid-$region-$number-$sector", null)?.fromBase64()

    /** The operation id stored for a card uid and sector; Int.MIN_VALUE when there is none. */
    @JvmStatic
    fun getOperationID(region: Int, uid: ByteArray, sector: Int): Int =
        Base64Codec.getInt(Int.MIN_VALUE, GROUP, "op-$region-${uid.base64()}-$sector")

    /** Drops the uid links of a card number. */
    @JvmStatic
    fun removeNumberUID(region: Int, number: String) {
        val prefix = "uid-$region-$number-"
        Base64Codec.prefs(GROUP).all.keys.filter { it.startsWith(prefix) }.forEach { Base64Codec.remove(GROUP, it) }
    }
}

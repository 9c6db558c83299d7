package app.settings

/** Hex helpers of the virtual card's AID text. */
object ApiUtils {
    /** The bytes of a hex string, two digits a byte. */
    @JvmStatic
    fun toBytes(hex: String): ByteArray = ByteCodec.hexToBytes(hex)

    /** The hex of [text]'s UTF-8 bytes, so it joins the AID's hex parts. */
    @JvmStatic
    fun FormatedValue(text: String): String = ByteUtils.toHex(text.toByteArray(Charsets.UTF_8))
}

package app.settings

import common.SignatureHolder

/**
 * Where callers reach the request signer: helper, encoder and codec are the shared
 * SignatureHolder, and sign/hexString sign directly.
 */
object ConfigHolder {
    @JvmField
    val helper: SignatureHolder = SignatureHolder.signer

    @JvmField
    val encoder: SignatureHolder = SignatureHolder.signer

    @JvmField
    val codec: SignatureHolder = SignatureHolder.signer

    @JvmStatic
    fun sign(text: String): String = helper.sign(text)

    @JvmStatic
    fun hexString(text: String): String = helper.sign(text)
}

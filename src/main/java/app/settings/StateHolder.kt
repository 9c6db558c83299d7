package app.settings

import android.util.Base64
import app.ui.Base64Codec

/**
 * The live session: the token from login (also read as appInfo and deviceId), the session key
 * (payload) and the codec that encrypts and decrypts with it.
 */
object StateHolder {
    @JvmField
    var label: String? = null

    @JvmField
    var payload: ByteArray? = null

    @JvmField
    val helper: Base64Codec = Base64Codec(Base64.NO_WRAP, 1)

    var appInfo: String?
        get() = label
        set(value) {
            label = value
        }

    var deviceId: String?
        get() = label
        set(value) {
            label = value
        }

    val encoder: Base64Codec get() = helper

    val codec: Base64Codec get() = helper

    val aesContext: Base64Codec get() = helper

    @JvmStatic
    fun getHelper(): Base64Codec = helper
}

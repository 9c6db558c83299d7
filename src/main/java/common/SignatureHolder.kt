package common

import app.settings.StateHolder
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The request signer: lowercase hex of HMAC-SHA256 keyed with the session key over the UTF-8
 * text. [signer] is the shared instance.
 */
class SignatureHolder {

    fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(StateHolder.payload!!, "HmacSHA256"))
        val out = StringBuilder()
        for (b in mac.doFinal(text.toByteArray(Charsets.UTF_8))) out.append(String.format("%02x", b.toInt() and 0xff))
        return out.toString()
    }

    fun computeSignature(text: String): String = sign(text)

    fun computeSign(text: String): String = sign(text)

    fun hashText(text: String): String = sign(text)

    fun encode(text: String): String = sign(text)

    fun containsActiveVid(text: String): String = sign(text)

    companion object {
        @JvmField
        val signer = SignatureHolder()
    }
}

/*
 * Derives the CP and CT values for a virtual card. Each one lays out a 10-byte vUID and a 22-byte
 * array as a 32-byte sequence, then encrypts it under the AES key stored for that vid. pMix and
 * tMix use different byte orders, so calcCP and calcCT give different ciphertexts for the same
 * inputs.
 */
package ru.cyvezo.transport.virtualcard

import android.security.keystore.KeyProperties
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.ui.Base64Codec
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class VirtualCipurseCryptoWorkerImpl : VirtualCipurseCryptoWorker {

    // Encrypts the block with the card's AES key from the Android keystore (zero IV)
    private fun dataEnc(vid: String, data: ByteArray) : ByteArray {
        // The alias is the vid's bytes, Base64-encoded, then hex-encoded, plus a fixed suffix, so
        // each vid maps to its own key.
        val cardAlias = ByteUtils.toHex(Base64Codec.encode(ByteCodec.toBytes(vid))) + "-PROCESSING"
        val keystore = KeyStore.getInstance("AndroidKeyStore")
        keystore.load(null)

        // With no padding, the input must be a whole number of 16-byte blocks; both mixes give 32
        // bytes, which is two blocks.
        val cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_NONE)
        // getKey returns null for an unknown alias, and the non-null cast then throws.
        val sk: SecretKey = keystore.getKey(cardAlias, null) as SecretKey

        cipher.init(Cipher.ENCRYPT_MODE, sk, IvParameterSpec(ByteCodec.fromHex("00000000000000000000000000000000")))
        return cipher.doFinal(data)
    }

    // Interleaves two bytes of tR with each byte of vUID taken in reverse order
    private fun pMix(vUID: ByteArray, tR: ByteArray) : ByteArray {
        // Any other sizes throw, since exactly 10 + 22 bytes fill the 32-byte output.
        if (vUID.size != 10 || tR.size != 22)
            throw Exception()

        val p = ByteArray(32)
        var pOff = 0
        var tOff = 0

        // Example: p begins tR[0], tR[1], vUID[9], tR[2], tR[3], vUID[8] and ends vUID[0], tR[20],
        // tR[21].
        for (i in 9 downTo 0) {
            p[pOff++] = tR[tOff++]
            p[pOff++] = tR[tOff++]
            p[pOff++] = vUID[i]
        }

        p[pOff++] = tR[tOff++]
        p[pOff] = tR[tOff]

        return p
    }

    // Interleaves two bytes of pR taken from the end with each byte of vUID
    private fun tMix(vUID: ByteArray, pR: ByteArray) : ByteArray {
        if (vUID.size != 10 || pR.size != 22)
            throw Exception()

        val t = ByteArray(32)
        var pOff = 21
        var tOff = 0

        // Example: t begins pR[21], pR[20], vUID[0] and ends vUID[9], pR[1], pR[0].
        for (i in 0..9) {
            t[tOff++] = pR[pOff--]
            t[tOff++] = pR[pOff--]
            t[tOff++] = vUID[i]
        }

        t[tOff++] = pR[pOff--]
        t[tOff] = pR[pOff]

        return t
    }

    override fun calcCP(vid: String, vUID: ByteArray, tR: ByteArray): ByteArray {
        val p = pMix(vUID, tR)
        return dataEnc(vid, p)
    }

    override fun calcCT(vid: String, vUID: ByteArray, pR: ByteArray): ByteArray {
        val t = tMix(vUID, pR)
        return dataEnc(vid, t)
    }
}

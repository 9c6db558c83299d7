/*
 * Function object that turns a byte array into hex via ByteUtils.
 */
package app.sync2

import app.settings.ByteUtils

object ByteArrayMapper : (ByteArray) -> String? {
    override fun invoke(value: ByteArray): String? {
        return ByteUtils.toHex(value)
    }
}

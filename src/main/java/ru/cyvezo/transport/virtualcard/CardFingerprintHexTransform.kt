/*
 * Adapts ByteUtils.toHex into a file-private function value turning bytes into hex text.
 */
package ru.cyvezo.transport.virtualcard

import app.settings.ByteUtils

private object CardFingerprintHexTransform : (ByteArray) -> CharSequence {
    override fun invoke(input: ByteArray): CharSequence {
        return ByteUtils.toHex(input)
    }
}

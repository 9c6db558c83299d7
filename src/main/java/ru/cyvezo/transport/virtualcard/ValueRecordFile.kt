/*
 * Wraps one byte array; data-class equality and hashing treat that array by reference, not by
 * content.
 */
package ru.cyvezo.transport.virtualcard

data class ValueRecordFile(
    // whole data
    val data: ByteArray
)

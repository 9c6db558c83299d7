/*
 * Holds the records of one file as a list of byte arrays.
 */
package ru.cyvezo.transport.virtualcard

/**
 * List equality compares each ByteArray by reference, not by content.
 */
data class LinearRecordFile(val records: List<ByteArray>)

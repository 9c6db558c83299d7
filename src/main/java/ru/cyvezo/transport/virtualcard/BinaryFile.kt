/*
 * Holds the raw bytes of one file as a single array.
 */
package ru.cyvezo.transport.virtualcard

/**
 * Generated equality compares the array by reference, not by its contents.
 */
data class BinaryFile(val data: ByteArray)

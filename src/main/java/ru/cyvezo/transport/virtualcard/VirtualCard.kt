/*
 * Models a virtual card: only vid and file3F00 are required, while every other property is
 * nullable or defaults to zero.
 */
package ru.cyvezo.transport.virtualcard

data class VirtualCard(
    val vid: String,
    val number: String? = null,
    val visualInfo: VirtualCardVisualInfo? = null,
    val expDate: String? = null, // date?

    // 3F00
    val file3F00: BinaryFile,

    // 5F01
    val file5F01: LinearRecordFile? = null,

    // 5F02
    val file5F02: BinaryFile ? = null,

    val file5F03: ValueRecordFile? = null,
    val token: String? = null,
    val type: Int = 0
)

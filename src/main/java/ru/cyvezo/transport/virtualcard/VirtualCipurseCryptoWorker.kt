package ru.cyvezo.transport.virtualcard

/** The cryptograms of the CIPURSE mutual authentication, made with the card's keystore key. */
interface VirtualCipurseCryptoWorker {
    fun calcCP(vid: String, vUID: ByteArray, tR: ByteArray): ByteArray
    fun calcCT(vid: String, vUID: ByteArray, pR: ByteArray): ByteArray
}

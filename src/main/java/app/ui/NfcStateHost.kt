package app.ui

/**
 * A screen that shows the state of an NFC payment or card read: [nfcState] is the shown state,
 * [stateFailed] the value of its failed state, and [setNfcState] shows another one.
 */
interface NfcStateHost {
    val nfcState: Int
    val stateFailed: Int

    fun setNfcState(state: Int)
}

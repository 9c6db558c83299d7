package app.ui

/**
 * The FastPay host fragment (the virtual card screen of FastPayActivity, built by
 * ShowVirtualCardAction from the card id and its four flags) is VirtualCardFragment2: same
 * constructor, same NFC states (nfcState, successState, setNfcState).
 */
typealias FastPayFragment = VirtualCardFragment2

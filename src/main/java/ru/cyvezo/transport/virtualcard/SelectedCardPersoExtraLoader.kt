package ru.cyvezo.transport.virtualcard

import kotlin.jvm.internal.Ref

private suspend fun VirtualCipurseCardWorker.loadSelectedCardPersoExtra(
    cardInfoDetails: Ref.ObjectRef<PCardInfoDetail?>,
    vid: String
) {
    // A failed lookup leaves the previous value in place
    try {
        cardInfoDetails.element = getPCardInfoDetail(vid)
    } catch (e: Exception) {
    }
}

/*
 * Keeps the arguments of one service call for run; statusHolder is passed as the same object, not
 * a copy.
 */
package ru.cyvezo.transport

import kotlin.jvm.internal.Ref

/** Partner-app card status check (transaction cardStatus). */
class CardStatusCoroutine(
    private val service: CardService,
    private val cardNumber: String,
    private val statusHolder: Ref.IntRef,
) {
    suspend fun run() = service.checkCardStatus(cardNumber, statusHolder)
}

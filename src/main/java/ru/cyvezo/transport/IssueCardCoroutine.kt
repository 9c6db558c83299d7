/*
 * Keeps the arguments of one issueCard call for run; successHolder is passed as the same object,
 * not a copy.
 */
package ru.cyvezo.transport

import kotlin.jvm.internal.Ref

/** Partner-app card activation (transaction cardActivate). */
class IssueCardCoroutine(
    private val service: CardService,
    private val cardNumber: String,
    private val successHolder: Ref.BooleanRef,
) {
    suspend fun run() = service.issueCard(cardNumber, successHolder)
}

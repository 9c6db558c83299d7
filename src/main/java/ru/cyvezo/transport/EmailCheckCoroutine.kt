package ru.cyvezo.transport

import kotlin.jvm.internal.Ref

/** Partner-app auth check (transaction checkAuth): starts a session for the matched account. */
class EmailCheckCoroutine(
    private val service: CardService,
    private val successHolder: Ref.BooleanRef,
) {
    suspend fun run() = service.startSession(successHolder)
}

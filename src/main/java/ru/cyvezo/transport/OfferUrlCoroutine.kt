/*
 * Fetches the current offer and places its URL in the holder when the response status is 0 or 7.
 */
package ru.cyvezo.transport

import account.ContentRepository
import kotlin.jvm.internal.Ref
import app.api.OfferRequest

class OfferUrlCoroutine(
    private val service: CardService,
    private val urlHolder: Ref.ObjectRef<String>,
) {
    suspend fun run() {
        try {
            val resp = ((service.cardRepository as ContentRepository).offerRequest as OfferRequest).fetchOffer()
            if (resp.status == 0 || resp.status == 7) {
                // A missing data block yields an empty string; any other status or an exception
                // leaves the holder unchanged.
                urlHolder.element = resp.data?.url ?: ""
            }
        } catch (e: Exception) {}
    }
}

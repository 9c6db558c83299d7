/*
 * Asks the paymethods helper to remove a card from a sector and throws ApiException with any
 * nonzero status.
 */
package app.sync2

import app.errors.ApiException

class CardActionJob(
    private val repository: PaymethodsLoader2,
    private val sectorId: Int,
    private val cardNumber: String
) {
    suspend fun run() {
        val response = repository.paymethodsHelper.removePaymethod(sectorId, cardNumber)
        if (response.status != 0) throw ApiException(response.status)
    }
}

/*
 * Runs a purchase-operation query for one card sector and passes paging, filter, date range and
 * limit through unchanged.
 */
package app.sync2

import app.errors.ApiException

class SectorQueryJob(
    private val repository: CardRepository,
    private val sectorId: Int,
    private val pageStart: Int,
    private val pageSize: Int,
    private val filter: Int,
    private val dateFrom: Int,
    private val dateTo: Int,
    private val limit: String?
) {

    suspend fun run(): Any {
        // A sector with no stored card key fails with ApiException(-1) before any query.
        if (repository.cardKeys[sectorId] == null) {
            throw ApiException(-1)
        }
        return repository.purchaseOperation(
            sectorId,
            pageStart,
            pageSize,
            filter,
            dateFrom,
            dateTo,
            limit
        )
    }
}

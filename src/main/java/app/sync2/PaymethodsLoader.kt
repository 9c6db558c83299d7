/*
 * Fetches payment methods, treats status 0 or 7 as success and throws ApiException for any other
 * status; missing data or a missing list gives an empty result.
 */
package app.sync2

import app.errors.ApiException
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem
import ru.cyvezo.transport.api.models.paymethod.PaymethodsListResponseData

class PaymethodsLoader(private val repository: PaymethodsLoader2) {
    suspend fun load(): List<PaymethodItem> {
        val response = repository.paymethodsHelper.getPaymethods()
        if (response.status != 0 && response.status != 7) throw ApiException(response.status)

        val data = response.data as PaymethodsListResponseData?
        if (data?.paymethods == null) return emptyList()

        return data.paymethods.map {
            // Uppercasing comes first, so any x is masked: visa xx12 becomes VISA **12.
            PaymethodItem(it.id, it.type, it.name?.uppercase()?.replace("X", "*"), it.expdate)
        }
    }
}

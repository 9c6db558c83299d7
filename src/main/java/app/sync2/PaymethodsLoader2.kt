package app.sync2

import account.PaymethodsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem

/**
 * Holds the paymethods API (account.PaymethodsRepository in DI) for [PaymethodsLoader] and
 * [CardActionJob].
 */
class PaymethodsLoader2(val paymethodsHelper: PaymethodsApi) {
    /** Runs [PaymethodsLoader] on the IO dispatcher; a failed status throws ApiException. */
    suspend fun loadPaymethods(): List<PaymethodItem> = withContext(Dispatchers.IO) {
        PaymethodsLoader(this@PaymethodsLoader2).load()
    }
}

package app.ui

import app.events.ShowErrorEvent
import app.sync2.CardActionJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem
import ru.cyvezo.transport.fragment.PaymethodListFragmentViewModel

/**
 * Removes the pay method [item] (its type and token) on the server, then loads the list again; a
 * failure is posted to paymethodError while the scope is active.
 */
fun PaymethodDeleteCoroutine(
    model: PaymethodListFragmentViewModel,
    item: PaymethodItem,
): suspend CoroutineScope.() -> Unit = {
    try {
        model.isLoading.value = true
        withContext(Dispatchers.IO) {
            CardActionJob(model.cityExport.paymethodsLoader, item.type, item.id ?: "").run()
        }
        LoadPaymethodsCoroutine(model, true).run(this)
    } catch (e: Exception) {
        if (coroutineContext.isActive) {
            model.isLoading.value = false
            model.paymethodError.value = ShowErrorEvent(e, true)
        }
    }
}

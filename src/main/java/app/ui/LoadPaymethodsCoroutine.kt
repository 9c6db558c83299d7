/*
 * Loads payment methods into a view model's LiveData, holding its isLoading flag true during the
 * load and setting it false after success or after an error is reported.
 */
package app.ui

import app.events.ShowErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import ru.cyvezo.transport.fragment.PaymethodListFragmentViewModel

class LoadPaymethodsCoroutine(
    private val model: PaymethodListFragmentViewModel,
    private val showErrors: Boolean
) {

    suspend fun run(scope: CoroutineScope): Unit {
        try {
            model.isLoading.value = true

            val loadedPaymethods = model.cityExport.paymethodsLoader.loadPaymethods()
            model.paymethods.value = loadedPaymethods

            model.isLoading.value = false
        }
        catch (e: Exception) {
            // Errors are published only while the scope is still active, so a cancelled load
            // leaves isLoading and paymethodError unchanged.
            if (scope.coroutineContext.isActive) {
                model.isLoading.value = false
                model.paymethodError.value = ShowErrorEvent(e, showErrors)
            }
        }
    }
}

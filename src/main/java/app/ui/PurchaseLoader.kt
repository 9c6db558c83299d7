/*
 * Loads the payment methods into the view model and sets isLoading to true before the load and
 * false after it.
 */
package app.ui

import app.settings.FeatureFlags
import ru.cyvezo.transport.fragment.PurchaseFragmentViewModel

class PurchaseLoader(private val viewModel: PurchaseFragmentViewModel) {
    suspend fun load() {
        viewModel.isLoading.setValue(true)
        viewModel.purchaseResult.setValue(
            try {
                if (FeatureFlags.hasPurchaseOne())
                    viewModel.cityExport.paymethodsLoader.loadPaymethods()
                else emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        )
        viewModel.isLoading.setValue(false)
    }
}

/*
 * Runs the view model's created operation through the operations runner and posts the result to
 * cardCheckResult. Any failure except cancellation posts null instead, and that includes a missing
 * created operation, which throws at the non-null assertion.
 */
package app.screens

import ru.cyvezo.transport.activity.SharedCardInfoViewModel

class CardCreatedOperationLoader(
    private val viewModel: SharedCardInfoViewModel
) {

    suspend fun load() {
        val resultLiveData = viewModel.cardCheckResult
        try {
            val operation = viewModel.createdOperation!!
            val result = viewModel.cityExport.operationsRunner.runOperation(operation.id)
            resultLiveData.value = result
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.cardCheckResult.value = null
        }
    }
}

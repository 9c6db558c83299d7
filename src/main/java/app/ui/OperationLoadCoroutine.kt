/*
 * Runs one operation by id for OperationFragmentViewModel and publishes the runner result to
 * operationResult. isLoading is true for the length of the run; on an exception it is reset and
 * the error goes to a_2.r together with operationError.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import ru.cyvezo.transport.fragment.OperationFragmentViewModel

class OperationLoadCoroutine(
    val viewModel: OperationFragmentViewModel,
    val operationId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var error: Exception?

        try {
            viewModel.isLoading.setValue(true)

            val runnerResult = viewModel.cityExport.operationsRunner.runOperation(operationId)
            // The result is published before isLoading turns false, so observers have the result
            // by the time loading ends.
            viewModel.operationResult.setValue(runnerResult)

            viewModel.isLoading.setValue(false)
        } catch (ex: Exception) {
            error = ex
            // Only report the failure while the coroutine is still active
            if (androidx.work.impl.utils.i_2.T(scope.coroutineContext)) {
                viewModel.isLoading.setValue(false)
                org.spongycastle.jcajce.provider.digest.a_2.r(error, true, viewModel.operationError)
            }
        }
    }
}

package app.ui

import app.jobs.TaskScope
import ru.cyvezo.transport.fragment.OperationFragmentViewModel

class OperationLoadCoroutine(
    val viewModel: OperationFragmentViewModel,
    val operationId: Int
) : suspend (TaskScope) -> Unit {

    /**
     * isLoading is cleared on success. On an exception it is cleared and the error reported only
     * when the check below passes; otherwise isLoading stays true.
     */
    override suspend fun invoke(scope: TaskScope) {
        var error: Exception?

        try {
            viewModel.isLoading.k(true)

            val runnerResult = viewModel.cityExport.operationsRunner.runOperation(operationId)
            viewModel.operationResult.k(runnerResult)

            viewModel.isLoading.k(false)
        } catch (ex: Exception) {
            error = ex
            // Only report the failure while the coroutine is still active
            if (androidx.work.impl.utils.i_2.T(scope.coroutineContext)) {
                viewModel.isLoading.k(false)
                org.spongycastle.jcajce.provider.digest.a_2.r(error, true, viewModel.operationError)
            }
        }
    }
}

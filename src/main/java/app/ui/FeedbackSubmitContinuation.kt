/*
 * Fetches feedback subjects on the IO dispatcher and stores the result in feedbackStatus, with
 * isLoading set true around the fetch. On failure, while the calling scope is active, it clears
 * isLoading and hands the exception to a_2.r with submitResult.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.spongycastle.jcajce.provider.digest.a_2
import app.sync2.FeedbackSubjectsFetch
import ru.cyvezo.transport.fragment.FeedbackFragmentViewModel

class FeedbackSubmitContinuation(
    private val model: FeedbackFragmentViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        try {

            // isLoading stays true during the fetch and is cleared on success or on a failure
            // while the scope is active.
            model.isLoading.setValue(true)

            val result = withContext(
                Dispatchers.IO) {
                FeedbackSubjectsFetch(
                    model.cityExport.feedbackRepository
                ).run()
            }

            // feedbackStatus is set before isLoading goes false, so observers already have the
            // result when loading ends.
            model.feedbackStatus.setValue(result)

            model.isLoading.setValue(false)

        } catch (e: Exception) {

            if (scope.coroutineContext.isActive) {
                model.isLoading.setValue(false)
                a_2.r(e, true, model.submitResult)
            }

        }

    }

}

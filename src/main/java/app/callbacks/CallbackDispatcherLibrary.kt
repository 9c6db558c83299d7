// Bodies of library lambdas that R8 merged into CallbackDispatcher; they call library-private members, so this file stays out of the build (the library runs its own copies)
package app.callbacks

import java.util.concurrent.CancellationException
import app.splash.SplashCoroutine
import app.splash.SplashItem
import app.splash.SplashOwner
import app.work.JobFutureAdapter
import app.tasks.CompletionListener

/**
 * caseId selects the body, and target is cast to the type that body expects, so a mismatch throws
 * ClassCastException.
 */
class CallbackDispatcherLibrary(val target: Any, val caseId: Int) {
    fun invoke(param1: Any?): Any? {
        when(caseId){
            // Case 2 is an identity test, true only when the item's owner is this very target;
            // every other case returns null.
            2->return (param1 as SplashItem).owner === target as SplashOwner
        }
        return null
    }

    fun onError(param1: Throwable?){
        when(caseId){
            // Case 0 records a non-null error as FailedState, then removes the file's path from
            // the shared activeFiles set under its lock whether or not an error came.
            0->{
                if (param1 != null)
                    (target as FeedbackSubjectsContinuation).state.setValue(FailedState(param1))
                synchronized(FeedbackSubjectsContinuation.lock) {
                    FeedbackSubjectsContinuation.activeFiles.remove(
                        (target as FeedbackSubjectsContinuation).file().absolutePath
                    )
                }
            }
            // Case 3 completes with null whatever error arrives.
            3->{
                (target as SplashCoroutine).complete(null)
            }
            // A null error requires the future to be done already, else IllegalArgumentException;
            // a CancellationException cancels it; any other error is set as its exception,
            // unwrapped to its cause when it has one.
            5->{
                if (param1 == null) require(
                    (target as JobFutureAdapter).underlying.isDone
                )
                else if (param1 is CancellationException) (target as JobFutureAdapter).underlying.cancel(
                    true
                ) else (target as JobFutureAdapter).underlying.setException(
                    (param1.cause ?: param1)
                )
            }
            else->{
                (target as CompletionListener).onComplete()
            }
        }
    }
}

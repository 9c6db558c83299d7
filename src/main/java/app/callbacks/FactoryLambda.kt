/*
 * Acts as a zero-argument function whose work is chosen by the id given at construction, with
 * instance as its only input, cast to whatever type that branch expects. invoke sends ids 2, 3 and
 * 11 to runVoid, ids 7 and 13 to provideLogger, and ids 8 and 9 to provideRepository. Every other
 * id throws IllegalStateException. Each helper checks id again, so a helper called directly with
 * an id outside its group takes its else branch. A mismatched instance type fails with
 * ClassCastException at the cast.
 */
package app.callbacks

import com.vk.push.clientsdk.arbiter.ArbiterBroadcastReceiver
import com.vk.push.common.DefaultLogger
import com.vk.push.common.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import androidx.paging.PagingSource
import ru.cyvezo.transport.fragment.NewsListFragmentViewModel
import ru.cyvezo.transport.fragment.OperationsListFragmentViewModel
import app.cards.NewsPagingSource
import app.cards.OperationsPagingSource

class FactoryLambda(
    private val instance: Any?,
    private val id: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (id) {
            0 -> throw IllegalStateException("library lambda $id")

            // runVoid returns Unit, so invoke yields Unit for these ids.
            2, 3, 11 -> runVoid()

            4 -> throw IllegalStateException("library lambda $id")

            5 -> throw IllegalStateException("library lambda $id")

            6 -> throw IllegalStateException("library lambda $id")

            7, 13 -> provideLogger()

            8, 9 -> provideRepository()

            10 -> throw IllegalStateException("library lambda $id")

            12 -> throw IllegalStateException("library lambda $id")

            else -> throw IllegalStateException("library lambda $id")
        }
    }

    fun runVoid() {
        // Only id 2 and the else branch do any work here; through invoke, the else branch is
        // reached only by id 11.
        when (id) {
            2 -> {
                val task = instance as Job

                task.cancel(null)
            }

            3 -> {
                // library lambda: body in FactoryLambdaLibrary.kt
            }

            else -> {
                val target = instance as CoroutineScope

                androidx.work.impl.utils.i_2.o(target)
            }
        }
    }

    fun provideLogger(): Logger {
        // Id 7 wraps an ArbiterBroadcastReceiver in a logger tagged "VkpnsClientSdk". Any other id
        // treats instance as an existing Logger and derives one tagged "MessagesIPC".
        return if (id == 7) {
            val receiver = instance as ArbiterBroadcastReceiver

            DefaultLogger("VkpnsClientSdk").createLogger(receiver)
        } else {
            (instance as Logger).createLogger("MessagesIPC")
        }
    }

    fun provideRepository(): PagingSource<*, *> {
        // Id 8 builds a news source from the view model's factory. Any other id builds an
        // operations source from its factory plus the current filter value.
        return if (id == 8) {
            val f = instance as NewsListFragmentViewModel
            val refresher = f.newsPageSourceFactory

            NewsPagingSource(
                refresher.provider.component.workerContainer.get() as ru.cyvezo.transport.WorkerContainer
            )
        } else {
            val d = instance as OperationsListFragmentViewModel
            val repo = d.operationsPageSourceFactory
            val accountProvider = d.operationsFilter

            // The filter is null while none is set; a non-String value throws here.
            OperationsPagingSource(
                repo.provider.component.workerContainer.get() as ru.cyvezo.transport.WorkerContainer,
                accountProvider.value as String?
            )
        }
    }
}

/*
 * Implements the push library's IPCInteractor. Construction runs a service bootstrap call and
 * creates a coroutine scope on the IO dispatcher, and onDestroy cancels that scope.
 */
package app.push3

import app.callbacks.FactoryLambda
import app.coroutine.LazyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.push.NotificationController
import push.PushTokenStore
import sync.segments.ServiceBootstrap

import com.vk.push.common.Logger
import com.vk.push.common.analytics.AnalyticsCallback
import com.vk.push.core.IPCInteractor

import java.util.ArrayDeque

import kotlinx.coroutines.cancel

internal class PushIpcInteractor(
    dispatcher: ClientServiceDataDispatcher,
    pushSetup: PushSetup?,
    notificationController: NotificationController?,
    storage: PushTokenStore,
    private val analyticsCallback: AnalyticsCallback,
    logger: Logger?
) : IPCInteractor {
    
    /**
     * Once onDestroy cancels this scope, its running coroutines are cancelled and any later launch
     * in it does not run.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Initializers run in declaration order, so the scope already exists when initialize is
     * called.
     */
    init {
        ServiceBootstrap.initialize()
    }

    // Logger is created on first use
    private val logger by LazyLogger(FactoryLambda(logger, 13))
    
    /**
     * QUEUE_CAPACITY is only the initial capacity; ArrayDeque grows beyond it when more elements
     * are added.
     */
    private val firstServiceStartedQueue = ArrayDeque<Unit>(QUEUE_CAPACITY)
    
    override fun onDestroy() {
        logger.info("onDestroy")
        scope.cancel()
    }
    
    companion object {
        private const val QUEUE_CAPACITY = 10
    }
}

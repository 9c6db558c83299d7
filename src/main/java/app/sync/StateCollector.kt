package app.sync

import app.callbacks.SyncBlock
import app.channel.ChannelLike
import app.logging.Logger
import app.tracking.LogTag
import kotlinx.coroutines.channels.awaitClose

/**
 * Registers a dispatcher for [scope] with the state tracker, hands it the current state and
 * suspends until the scope is closed.
 */
suspend fun SyncController.trackState(scope: ChannelLike) {
    val ipc = IpcDispatcher(this, scope)
    // The set change, the state read and the first dispatch share one lock, so a new listener
    // cannot miss the initial state.
    synchronized(owner.lock) {
        if (owner.listeners.add(ipc)) {
            // The first listener starts the tracking and fixes the initial state.
            if (owner.listeners.size == 1) {
                val state = owner.readState()
                owner.state = state
                Logger.getInstance().log(LogTag.value(), owner.javaClass.simpleName + ": initial state = " + state)
                owner.startTracking()
            }
            // Each newly added listener gets the current state at once, and a duplicate dispatcher
            // gets none.
            ipc.dispatch(owner.state)
        }
    }
    (scope as kotlinx.coroutines.channels.ProducerScope<*>).awaitClose(SyncBlock(2, this, ipc))
}

/*
 * Streams the file store's state to a collector. When the current state is not loaded data, it
 * first asks the store's actor to read.
 */
package app.callbacks

import flowops.DropWhileCollector
import flowops.Emitter
import kotlin.jvm.internal.Ref

class UpdateCollectorLambda<T>(
    private val store: FileStore<T>
) {
    suspend fun invoke(collector: Emitter) {
        val value = store.state.value
        // Anything but loaded data asks the actor to read first
        if (value !is DataState) {
            store.actor.offer(ReadMessage(value))
        }
        store.state.collect(DropWhileCollector(Ref.BooleanRef(), ValueEmitter(collector, 0), StalePredicate(value, null)))
    }
}

/*
 * Applies a transform to the shared value while holding the lock, and writes the result through
 * the file store only when it differs. It refuses to run once the shared initialized flag is set.
 */
package app.callbacks

import kotlin.jvm.internal.Ref
import locks.Lock

class DataStoreUpdater<T>(
    private val mutex: Lock,
    private val initialized: Ref.BooleanRef,
    private val ref: Ref.ObjectRef<T?>,
    private val store: FileStore<T>
) {
    suspend fun updateData(transform: suspend (T?) -> T?): T {
        mutex.acquire()

        try {
            if (initialized.element) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }

            val curData = ref.element
            val newData = transform(curData)

            // The write comes before the reference is updated, so if the write throws, the
            // reference keeps its old value; the comparison uses equals.
            if (newData != ref.element) {
                store.writeData(newData)
                ref.element = newData
            }

            @Suppress("UNCHECKED_CAST") return ref.element as T
        } finally {
            // This runs on every exit path, including a throwing transform or write, so the lock
            // is never left held.
            mutex.release(null)
        }
    }
}

package app.sync2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the contacts fetch on the IO dispatcher; any exception yields Unit.
 */
class ClearCacheCall(
    private val repository: InfoRepository,
) {
    suspend fun invoke(): Any? {
        // Returns the fetch result, or Unit on any Exception, so callers must check the type.
        return try {
            withContext(Dispatchers.IO) {
                ContactsFetchCoroutine(repository).run()
            }
        } catch (e: Exception) {
            // Failures are ignored.
            Unit
        }
    }
}

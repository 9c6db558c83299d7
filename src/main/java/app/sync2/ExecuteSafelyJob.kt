/*
 * Runs RegulationsUrlCoroutine on the IO dispatcher and returns its result, or Unit when any
 * Exception is thrown.
 */
package app.sync2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExecuteSafelyJob(private val infoRepository: InfoRepository) {
    suspend fun run(): Any? {
        return try {
            withContext(Dispatchers.IO) {
                RegulationsUrlCoroutine(infoRepository).run()
            }
        } catch (e: Exception) {
            Unit
        }
    }
}

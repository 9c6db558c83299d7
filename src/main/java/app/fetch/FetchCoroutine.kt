/*
 * Wraps a RateSource so one suspending call returns its fetch result untouched.
 */
package app.fetch

class FetchCoroutine(
    private val source: RateSource
) {
    suspend fun run(): Any? {
        return source.fetch()
    }
}

package app.fetch

/** A source whose value is fetched (from the server) on demand; FetchCoroutine runs it. */
fun interface RateSource {
    suspend fun fetch(): Any?
}

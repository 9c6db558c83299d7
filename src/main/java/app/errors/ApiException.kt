package app.errors

/**
 * Failure carrying an API status as code: the server status, the HTTP code, -1 for a decode
 * failure, 500 for an unexpected error, or a negative card reader code (-20 to -23).
 * Unchecked, so Java overrides may declare it.
 */
class ApiException(
    @JvmField val code: Int
) : RuntimeException("API status $code")

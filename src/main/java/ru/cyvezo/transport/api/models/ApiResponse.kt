package ru.cyvezo.transport.api.models

/**
 * Outcome of one API call as the repositories hand it on. Every failure is folded into status:
 * 0 success, 7 success with no data, 5 unregistered user (made on the client), 6 session expired,
 * -1 a missing field or a decode/decrypt failure, the HTTP code for a non-2xx reply, and any other
 * non-zero body status unchanged. data is set only when there is something to return.
 */
class ApiResponse<out T> private constructor(
    val status: Int,
    val data: T?
) {
    companion object {
        /** A status alone; as out-projected ApiResponse<Nothing> it fits any expected ApiResponse<T>. */
        @JvmStatic
        fun result(status: Int): ApiResponse<Nothing> = ApiResponse(status, null)

        @JvmStatic
        fun <T> result(status: Int, data: T?): ApiResponse<T> = ApiResponse(status, data)
    }
}

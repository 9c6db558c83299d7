package com.vk.push.core.network.utils

import callbacks.CallContinuationCallback
import com.vk.push.core.network.exception.VkpnsRequestException
import com.vk.push.core.network.exception.VkpnsRequestWithErrorBodyException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

/**
 * Handles the execution of a network call and processes the response.
 *
 * @param call The network call to execute.
 * @param returnData A function that processes the response body and returns the desired result.
 * @return A Result object containing the processed data if the call was successful, or an error if the call fails or the response is not successful.
 */
internal suspend fun <T> handleCall(call: Call, returnData: (body: String) -> T): Result<T> {
    return try {
        val response = call.await()
        val body = withContext(Dispatchers.IO) {
            // Reading the body blocks, so it runs on the IO dispatcher. A missing body becomes an
            // empty string, so returnData never receives null.
            response.body?.string().orEmpty()
        }

        when {
            // This check runs before the status check, so a body recognized as an error fails the
            // call even on a successful HTTP status.
            body.hasErrorBody() -> {
                val errorResponse = body.parseErrorResponse()
                val exception = VkpnsRequestWithErrorBodyException(errorResponse.toString(), errorResponse.code)
                Result.failure(exception)
            }
            response.isSuccessful -> Result.success(returnData(body))
            else -> Result.failure(VkpnsRequestException(response.message, response.code))
        }
    } catch (e: Exception) {
        // Failures from the call, body reading, error parsing or returnData all end as a failed
        // Result instead of being thrown.
        Result.failure(e)
    }
}

/**
 * Suspends the current coroutine until the call completes, returning the response.
 *
 * @param call The network call to await.
 * @return The response from the network call.
 */
internal suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        val callback = CallContinuationCallback(this, continuation)
        enqueue(callback)
        // The same callback object serves as the cancellation handler, registered after the
        // request is enqueued.
        continuation.invokeOnCancellation { callback.invoke(it) }
    }
}

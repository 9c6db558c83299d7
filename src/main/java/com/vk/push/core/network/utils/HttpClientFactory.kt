/*
 * Builds an OkHttpClient with 60-second connect, read and write timeouts, retry on connection
 * failure and two application interceptors. The first stamps every request with a User-Agent and a
 * random request id. The second forwards HTTP log lines to a child logger named HttpLogging.
 */
package com.vk.push.core.network.utils

import com.vk.push.common.Logger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Factory object for creating OkHttpClient instances
 */
object HttpClientFactory {
    private const val TIMEOUT_SECONDS = 60L
    /**
     * Public name of the header that carries the per-request UUID set in addRequestHeaders.
     */
    const val DEFAULT_DEBUG_HEADER = "x-vkpns-request-id"
    private const val USER_AGENT_HEADER = "User-Agent"

    fun createClient(logger: Logger, versionName: String): OkHttpClient {
        val logging = createLoggingInterceptor(logger)
        return OkHttpClient.Builder().apply {
            val userAgentInterceptor = createUserAgentInterceptor(versionName)
            // Added before the logging interceptor, so it runs first and the logged request
            // already carries both headers.
            interceptors().add(userAgentInterceptor)
            connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
            interceptors().add(logging)
        }.build()
    }

    private fun createUserAgentInterceptor(userAgent: String): Interceptor {
        return Interceptor { chain ->
            addRequestHeaders(userAgent, chain)
        }
    }

    private fun createLoggingInterceptor(logger: Logger): Interceptor {
        val interceptorLogger = logger.createLogger("HttpLogging")
        val httpLoggingInterceptor =
            HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                logMessage(interceptorLogger, message)
            })
        // With level NONE the interceptor passes requests through and writes no log lines.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return httpLoggingInterceptor
    }

    private fun addRequestHeaders(
        userAgent: String,
        chain: Interceptor.Chain
    ): Response {
        val request = chain.request().newBuilder()
        val debugRequestIdHeaderValue = UUID.randomUUID().toString()
        // header() replaces any existing value with the same name, so a caller-supplied id or
        // User-Agent is overwritten.
        request.header(DEFAULT_DEBUG_HEADER, debugRequestIdHeaderValue)
        request.header(USER_AGENT_HEADER, userAgent)
        return chain.proceed(request.build())
    }

    private fun logMessage(logger: Logger, message: String) {
        logger.info(message)
    }
}

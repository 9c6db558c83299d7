/*
 * Serves WebView resource requests through OkHttp and returns a response at once. Each request is
 * rebuilt with the page's and platform headers and sent asynchronously. The body stream blocks on
 * its first read until a one-shot latch is released by the callback, then replays the buffered
 * bytes. Network and wait failures go to the error handler.
 */
package ru.brisarex.geo.mapssdk.map.webview.request

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import ru.brisarex.geo.data.WebError
import ru.brisarex.geo.mapssdk.error.MapErrorHandler
import ru.brisarex.geo.mapssdk.map.webview.header.PlatformHeaders
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class WebRequestInterceptor(
    private val okhttpClient: OkHttpClient,
    private val headersProvider: PlatformHeaders,
    private val errorDispatcher: MapErrorHandler,
) {
    companion object {
        const val MIME_PNG = "image/png"
        const val ENCODING_UTF8 = "utf-8"
        const val CORS_ORIGIN_HEADER = "Access-Control-Allow-Origin"
        const val ANY_ORIGIN = "*"
        const val TIMEOUT_MS = 5_000L
    }

    fun interceptRequest(request: WebResourceRequest): WebResourceResponse {
        val okhttpRequest = Request.Builder().apply {
            var url = request.url.toString()
            // Web socket schemes are requested over plain HTTP(S).
            when {
                url.startsWith("ws:", ignoreCase = true) -> {
                    url = url.substring(3)
                    url = "http:" + url
                }
                url.startsWith("wss:", ignoreCase = true) -> {
                    url = url.substring(4)
                    url = "https:" + url
                }
            }
            // toHttpUrl throws for any scheme other than http or https after this rewrite.
            url(url.toHttpUrl())
            request.requestHeaders.forEach { (key, value) -> addHeader(key, value) }
            // Platform headers are added after the page's, and addHeader appends, so a shared name
            // is sent twice.
            headersProvider.buildHeaders().forEach { (key, value) -> addHeader(key, value) }
        }.build()
        // The network call is already in flight here, started from the response's init block.
        return BufferedWebResourceResponse(okhttpRequest)
    }

    // Serves the response body once it has been fully buffered or the timeout has elapsed.
    inner class BufferedWebResourceResponse(okhttpRequest: Request) : WebResourceResponse(
        null, null, null as InputStream?
    ) {
        /**
         * Only the CORS header is reported; upstream response headers are not passed through.
         */
        override fun getResponseHeaders(): MutableMap<String, String> = mutableMapOf(
            CORS_ORIGIN_HEADER to ANY_ORIGIN
        )

        private val bodyBuffer = ByteArrayOutputStream()
        /**
         * Starts at one and is counted down once, by whichever callback runs.
         */
        private val completionLatch = CountDownLatch(1)

        override fun getData(): InputStream = BufferedBodyStream()

        inner class BufferedBodyStream : InputStream() {
            private var bodyStream: InputStream? = null

            private var loaded = false

            override fun read(): Int {
                try {
                    if (!loaded) {
                        // The timeout result is ignored, so after five seconds whatever is
                        // buffered, possibly nothing, is served.
                        completionLatch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                        bodyStream = ByteArrayInputStream(bodyBuffer.toByteArray())
                    }
                } catch (e: Exception) {
                    errorDispatcher.dispatchError(WebError.CommonWebError(e))
                } finally {
                    // Set in finally so the wait happens only on the first read, even if it threw;
                    // bodyStream may then stay null.
                    loaded = true
                }

                // With no stream, -1 reports end of data, i.e. an empty body.
                return bodyStream?.read() ?: -1
            }
        }

        init {
            // Property initializers run in declaration order, so the buffer and latch exist before
            // the callback can touch them.
            okhttpClient.newCall(okhttpRequest).enqueue(ResponseCallback(this@WebRequestInterceptor, this))
        }

        inner class ResponseCallback(
            private val interceptor: WebRequestInterceptor,
            private val owner: BufferedWebResourceResponse,
        ) : Callback {
            override fun onResponse(call: Call, response: Response) {
                try {
                    response.body?.let { body ->
                        body.source().inputStream()?.let {
                            it.copyTo(owner.bodyBuffer)
                        }
                    }
                } finally {
                    // In finally so a failed copy still releases the waiting reader before the
                    // response is closed.
                    owner.completionLatch.countDown()
                    response.close()
                }
            }

            /**
             * Nothing is buffered on failure, so the reader gets an empty body.
             */
            override fun onFailure(call: Call, e: IOException) {
                interceptor.errorDispatcher.dispatchError(WebError.CommonWebError(e))
                owner.completionLatch.countDown()
            }
        }
    }
}

/*
 * Sorts web-view failures into five kinds of map error, each keeping the raw platform objects or
 * values it came with, any of which may be null except the exception.
 */
package ru.brisarex.geo.data

import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

sealed class WebError : MapError() {
    class CommonWebError(val exception: Exception) : WebError()
    class TooManyRedirects(val cancelMsg: Message?, val continueMsg: Message?) : WebError()
    class WebResourceLoadingError(
        val errorCode: Int? = null,
        val description: String? = null,
        val failingUrl: String? = null,
    ) : WebError()

    class HttpError(
        val request: WebResourceRequest?,
        val errorResponse: WebResourceResponse?,
    ) : WebError()

    /**
     * The platform type is written out in full because this nested class shares its name.
     */
    class SslError(
        val handler: SslErrorHandler?,
        val error: android.net.http.SslError?,
    ) : WebError()
}

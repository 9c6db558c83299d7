package ru.brisarex.geo.mapssdk.map.webview.utils.base64converters

import android.util.Base64

/**
 * Encodes data handed to the page as Base64 text without line breaks.
 */
class Base64Encoder {
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}

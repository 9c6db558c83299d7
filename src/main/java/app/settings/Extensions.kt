package app.settings

import android.app.Activity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Base64 text to bytes. */
fun String.fromBase64(): ByteArray = ByteCodec.decode(this)

/** Base64 text to bytes. */
val String.asBytes: ByteArray
    get() = ByteCodec.decode(this)

fun String.encodeUtf8(): ByteArray = ByteCodec.toBytes(this)

/** Bytes to Base64 text. */
fun ByteArray.base64(): String = ByteCodec.encode(this)

/** Uppercase hex, two digits a byte. */
fun ByteArray.toHex(): String = ByteUtils.toHex(this)

/** Server date text (yyyyMMddHHmmss) to epoch milliseconds, -1 when it does not parse. */
fun String.toMillis(): Long = SettingsStore.parseDateToMillis(this)

fun maskString(str: String?, z: Boolean): String = SettingsStore.maskString(str, z)

fun convertDateFormat(str: String?, from: String, to: String): String = SettingsStore.convertDateFormat(str, from, to)

/** The pattern dates are shown in. */
fun dateFormatPattern(): String = DateFormats.getDayDateFormat()

/** A price in kopecks as roubles, e.g. 12050 as "120.5 ₽". */
fun Activity.formatPrice(price: Int): String =
    DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(price / 100.0f) + " \u20BD"

/** A period in days as text in the app language, e.g. "30 дней" or "30 days". */
fun Activity.formatLifetime(days: Int): String {
    if (UiUtils.loadLanguage() != "ru") return if (days == 1) "1 day" else "$days days"
    val n = days % 100
    val word = when {
        n in 11..14 -> "дней"
        n % 10 == 1 -> "день"
        n % 10 in 2..4 -> "дня"
        else -> "дней"
    }
    return "$days $word"
}

/** One BER-TLV record: tag, length bytes and value. */
data class TlvRecord(val tag: ByteArray, val lengthBytes: ByteArray, val value: ByteArray)

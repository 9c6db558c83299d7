/*
 * Collects helpers used by the settings and UI code. They round bitmap corners through an alpha
 * mask and SRC_IN compositing, find values in BER-TLV byte data, normalize URL hosts, build
 * coloured ShapeDrawables from resource colour arrays, format distances, and report connectivity
 * and device details. Several helpers read the process-wide App.appContext, so it must be set
 * before they run. The language path runs from loadLanguage through applySavedLocale to
 * applyLocale, which writes the choice back to the "settings" preferences and changes the JVM
 * default locale. Many methods catch every exception and return "", false or an empty array
 * instead.
 */
package app.settings

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import app.ui.Base64Codec
import utils.dpToPx
import java.net.IDN
import java.net.URL
import java.util.Locale
import kotlin.math.roundToInt

object UiUtils {

    @JvmField
    var reviewCounted = false
    @JvmField
    val sharedHelper = DebugLog()

    /**
     * Returns the package's versionName. It returns "" when versionName is null or when the
     * package lookup throws.
     */
    fun getAppVersion(): String {

        try {
            return App.appContext.packageManager
                .getPackageInfo(App.appContext.packageName, 0).versionName ?: ""
        } catch (ex: Exception) {
        }
        return ""
    }

    @JvmStatic
    fun roundBitmap(bitmap: Bitmap, pixels: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = pixels.toFloat()

        paint.isAntiAlias = true
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    @JvmStatic
    fun roundBitmapCorners(bitmap: Bitmap, pixelsHorizontal: Int, pixelsVertical: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val path = Path()
        // Path.addRoundRect reads this array as x/y radius pairs, clockwise from the top-left
        // corner.
        val roundRadius = FloatArray(8)
        roundRadius[0] = pixelsHorizontal.toFloat()
        roundRadius[1] = roundRadius[0]
        roundRadius[2] = pixelsVertical.toFloat()
        roundRadius[3] = roundRadius[2]
        roundRadius[4] = 0F
        roundRadius[5] = 0F
        roundRadius[6] = 0F
        roundRadius[7] = 0F

        paint.isAntiAlias = true
        // Clears the canvas to fully transparent so that everything outside the white path ends up
        // with zero alpha after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.WHITE
        path.addRoundRect(rectF, roundRadius, Path.Direction.CW)
        canvas.drawPath(path, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    @JvmStatic
    fun findTlvValue(tag: ByteArray, data: ByteArray): ByteArray {
        // Parses a single record starting at data[0]. If the header or the declared value runs
        // past the end of data, it returns a record whose three arrays are empty, and the outer
        // loop uses that as its stop signal.
        fun findTlvRecord(data: ByteArray): TlvRecord {
            val emptyRecord = TlvRecord(
                ByteArray(0), ByteArray(0), ByteArray(0)
            )

            var tagSize = 1
            var valuePos = tagSize
            // 5 младших бит первого байта
            if (data[0].toInt() and 0x1F == 0x1F) {
                // ищем конец тега, пока не встретится байт без установленного бита 7 (0x80)
                for (i in 1 until data.size) {
                    tagSize += 1
                    valuePos = tagSize
                    if (data[i].toInt() and 0x80 != 0x80) break
                }
            }
            var lengthSize = 1
            valuePos = tagSize
            // Извлекаем размер длины
            if(data[valuePos].toInt() and 0x80 == 0x80) {
                // старший бит первого байта поля Length 0x80 == 0x80
                lengthSize = 1 + (data[valuePos].toInt() and 0x7F)
            }

            // Confirms that the tag and length bytes fit before copyOfRange slices them.
            if(data.size < tagSize + lengthSize) return emptyRecord

            // берем данные tag и length
            val tlvTag: ByteArray = data.copyOfRange(fromIndex = 0, toIndex = tagSize)
            val tlvLength: ByteArray = data.copyOfRange(fromIndex = valuePos, toIndex = valuePos + lengthSize)

            val lengthValue = parseBerLength(tlvLength)
            // Confirms that the declared value fits in the remaining bytes.
            if(data.size - tagSize - lengthSize < lengthValue) return emptyRecord

            val tlvValue: ByteArray = data.copyOfRange(fromIndex = valuePos + lengthSize, toIndex = valuePos + lengthSize + lengthValue)

            return TlvRecord(tag = tlvTag, lengthBytes = tlvLength, value = tlvValue)
        }

        var cursorPosition = 0

        // The loop stops a few bytes before the end of data, so a record that starts in the last
        // tag.size + 1 bytes is never examined.
        while(cursorPosition < data.size - tag.size - 1) {
            // создаем запись tlv
            val newTlvRecord = findTlvRecord(data = data.copyOfRange(fromIndex = cursorPosition, toIndex = data.size))
            // если тег записи совпал с искомым
            if (newTlvRecord.tag.contentEquals(tag)) {
                val length = parseBerLength(newTlvRecord.lengthBytes)

                // A matching record with zero length has no value, so only its header is skipped
                // and the search goes on for a later record with the same tag.
                if (length <= 0) {
                    cursorPosition += newTlvRecord.tag.size + newTlvRecord.lengthBytes.size
                    continue
                }
                return data.copyOfRange(cursorPosition + tag.size + newTlvRecord.lengthBytes.size, cursorPosition + tag.size + newTlvRecord.lengthBytes.size + length)
            } else { // Иначе посчитать длину тега и содержимого и переходим к следующему тегу
                // An empty lengthBytes array can only come from the empty record, so parsing
                // cannot move forward and the search ends.
                if (newTlvRecord.lengthBytes.isEmpty()) break
                cursorPosition += newTlvRecord.tag.size + newTlvRecord.lengthBytes.size + parseBerLength(newTlvRecord.lengthBytes)
            }

        }

        return ByteArray(0)
    }

    @JvmStatic
    fun normalizeUrlHost(urlString: String): String {
        var result = urlString
        try {
            val url = URL(urlString)
            val protocol: String = url.getProtocol()
            val host = url.getHost().split("\\.").joinToString(separator = ".") { IDN.toASCII(it) } // хост с именем в кириллице
            result = "$protocol://$host/"
        } catch (ex: java.lang.Exception) { }

        return result
    }

    /**
     * Updates the review bookkeeping in the "review_status" preferences. The two try blocks are
     * separate, so a failed removal does not stop the saves that follow.
     */
    fun recordReviewPrompt(viewedBefore: Boolean) {
        try {
            Base64Codec.removePreferences(
                prefName = "review_status",
                key = "success-writing-count"
            )
            reviewCounted = false
        } catch(e: Exception) { }

        try {
            Base64Codec.savePreferences(
                prefName = "review_status",
                key = "viewed-before",
                value = viewedBefore
            )

            // The counter defaults to 0, so the first call stores 1, and each later call adds one.
            Base64Codec.savePreferences(
                prefName = "review_status",
                key = "question-count",
                value = Base64Codec.loadPreferences(
                    prefName = "review_status",
                    key = "question-count",
                    defValue = 0
                ) + 1
            )

            // Stores the time in epoch milliseconds.
            Base64Codec.savePreferences(
                prefName = "review_status",
                key = "question-last-time",
                value = System.currentTimeMillis()
            )
        } catch (e: Exception) { }
    }

    @JvmStatic
    fun loadLanguage(): String {
        // язык системы
        val currentLanguage = if(Locale.getDefault().language == "ru") {"ru"} else {"en"}
        var result = Base64Codec.loadPreferences("settings", "language", currentLanguage)!!

        // если первый запуск
        try {
            val isFirstLaunch = Base64Codec.loadPreferences(
                prefName = "settings",
                key = "first-launch",
                defValue = true
            )

            if (isFirstLaunch && Base64Codec.isKeyExist(
                    prefName = "siticard_settings", key = "language"
                )
            ) {
                result = Base64Codec.loadPreferences(
                    prefName = "siticard_settings",
                    key = "language",
                    defValue = if (Locale.getDefault().language != "ru") "en" else "ru"
                )!!
            }
        } catch (e: Exception) { }
        return result
    }

    /**
     * berLength must not be empty. In short form the first byte is the length. In long form the
     * first two characters of the hex text are removed and the rest is parsed as base 16. With two
     * hex digits per byte, 81 C8 becomes "81c8", then "c8", then 200.
     */
    fun parseBerLength(berLength: ByteArray): Int {
        var length = berLength[0].toInt()
        if (length and 0x80 == 0x80 && berLength.size > 1) {
            var hexLengthValue = berLength.toHex()
            hexLengthValue = hexLengthValue.substring(startIndex = 2)
            length = hexLengthValue.toInt(16)
        }
        return length
    }

    /**
     * Returns the MAC address from the current Wi-Fi connection info. It returns "" when the
     * address is null or when the system service call throws.
     */
    fun getMacAddress2(): String {
        try {
            val wifiManager = App.appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiManagerInfo = wifiManager.connectionInfo
            return wifiManagerInfo.macAddress ?: ""
        } catch (ex: Exception) {
        }
        return ""
    }

    /**
     * Returns "" if Build.MODEL is null.
     */
    fun getDeviceModel(): String {
        try {
            val deviceName = Build.MODEL
            return deviceName ?: ""
        } catch (ex: Exception) {
        }
        return ""
    }

    fun getOsVersion(): String {
        try {
            val osVersion = Build.VERSION.RELEASE
            return osVersion ?: ""
        } catch (ex: Exception) {
        }
        return ""
    }

    fun getDeviceManufacturer(): String {
        return try {
            Build.MANUFACTURER ?: ""
        } catch (ex: Exception) {
            ""
        }
    }

    @JvmStatic
    fun favoriteColorDot(color: Int?): ShapeDrawable {
        return ShapeDrawable(OvalShape()).also { shape ->
            val colors = App.appContext.resources.getIntArray(R.array.favorite_colors)
            shape.apply {
                intrinsicHeight = 1
                intrinsicWidth = 1
                paint.color = colors[favoriteColorIndex(color)]
            }
        }
    }

    @JvmStatic
    fun virtualCardColorDot(color: Int?): ShapeDrawable {
        return ShapeDrawable(OvalShape()).also { shape ->
            val colors = App.appContext.resources.getIntArray(R.array.virtual_card_colors)
            shape.apply {
                intrinsicHeight = 1
                intrinsicWidth = 1
                paint.color = colors[virtualCardColorIndex(color)]
            }
        }
    }

    @JvmStatic
    fun favoriteColorCard(color: Int?): ShapeDrawable {
        return ShapeDrawable(
            RoundRectShape(
                floatArrayOf( //массив радиусов скруглений 10, 10, 50, 50, 50, 50, 10, 10
                    dpToPx(10).toFloat(), dpToPx(10).toFloat(),
                    dpToPx(50).toFloat(), dpToPx(50).toFloat(),
                    dpToPx(50).toFloat(), dpToPx(50).toFloat(),
                    dpToPx(10).toFloat(), dpToPx(10).toFloat()
                ), null, null
            )
        ).also { shape ->
            val colors = App.appContext.resources.getIntArray(R.array.favorite_colors)
            shape.paint.color = colors[favoriteColorIndex(color)]
        }
    }

    @JvmStatic
    fun roundedColorFromHex(colorString: String): ShapeDrawable {
        App.appContext.resources.getIntArray(R.array.virtual_card_colors)

        // Adds a leading "#" when it is missing, so "ff0000" becomes "#ff0000". Color.parseColor
        // throws IllegalArgumentException for text it cannot parse, and this method does not catch
        // it.
        val caseChange = if (!colorString.startsWith("#", false)) {
            "#$colorString" }
        else {
            colorString }

        val hexStringToIntColor = Color.parseColor(caseChange)

        return ShapeDrawable(
            RoundRectShape(
                floatArrayOf( //массив радиусов скруглений 10, 10, 50, 50, 50, 50, 10, 10
                    dpToPx(10).toFloat(), dpToPx(10).toFloat(),
                    dpToPx(50).toFloat(), dpToPx(50).toFloat(),
                    dpToPx(50).toFloat(), dpToPx(50).toFloat(),
                    dpToPx(10).toFloat(), dpToPx(10).toFloat()
                ), null, null
            )
        ).also { it.paint.color = hexStringToIntColor }

    }

    @JvmStatic
    fun virtualCardColorCard(color: Int?): ShapeDrawable {
        return ShapeDrawable(
            RoundRectShape(
                floatArrayOf( //массив радиусов скруглений 10, 10, 50, 50, 50, 50, 10, 10
                    dpToPx(10).toFloat(), dpToPx(10).toFloat(),
                    dpToPx(50).toFloat(), dpToPx(50).toFloat(),
                    dpToPx(50).toFloat(), dpToPx(50).toFloat(),
                    dpToPx(10).toFloat(), dpToPx(10).toFloat()
                ), null, null
            )
        ).also { shape ->
            val colors = App.appContext.resources.getIntArray(R.array.virtual_card_colors)
            shape.paint.color = colors[virtualCardColorIndex(color)]
        }
    }

    /**
     * Keeps color only if it lies between 1 and the array size minus one. Any other value maps to
     * 0: null, zero, negatives and out-of-range values. For example, with 8 colours, 7 stays 7
     * while 8 and -1 both become 0. Index 0 is the default either way. The resource array is
     * loaded again on every call.
     */
    fun favoriteColorIndex(color: Int?): Int {
        val colors = App.appContext.resources
            .getIntArray(R.array.favorite_colors)
        return if (color != null && color > 0 && color < colors.size) {
            color
        } else {
            0
        }
    }

    fun virtualCardColorIndex(color: Int?): Int {
        val colors = App.appContext.resources
            .getIntArray(R.array.virtual_card_colors)
        return if (color != null && color > 0 && color < colors.size) {
            color
        } else {
            0
        }
    }

    @JvmStatic
    fun formatDistance(
        selectedLocation: Location?,
        currentLocation: Location?,
        context: Context
    ): String {
        var result = ""
        if (selectedLocation != null) {
            val distance = selectedLocation.distanceTo(currentLocation).toDouble()
            if (distance >= 1_000) {
                val distanceInKm = (distance / 1_000)
                result = if (distanceInKm < 100) {
                    "${(distanceInKm * 100).roundToInt() / 100.0} ${context.getString(R.string.kilometers)}"
                } else if (distanceInKm < 1_000) {
                    "${(distanceInKm * 10).roundToInt() / 10.0} ${context.getString(R.string.kilometers)}"
                } else {
                    "${distanceInKm.toInt()} ${context.getString(R.string.kilometers)}"
                }
            } else {
                // Distances under 1000 m are truncated, not rounded, so 999.7 m shows as 999.
                result = "${distance.toInt()} ${context.getString(R.string.meters)}"
            }
        }

        return result
    }

    @JvmStatic
    fun hasInternetAccess(): Boolean {
        return try {
            val connectivityManager = App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            activeNetwork != null && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && activeNetwork.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * Saves the language before applying it. Locale.setDefault changes the default for the whole
     * process, and loadLanguage later reads that default as its fallback. The incoming
     * configuration is copied, so only the returned context carries the new locale.
     */
    fun applyLocale(context: Context, language: String): Context {

        Base64Codec.savePreferences(prefName = "settings", "language", language)
        val locale = Locale(language)
        Locale.setDefault(locale)

        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    @JvmStatic
    fun applySavedLocale(context: Context): Context = applyLocale(context, loadLanguage())

    /** The bitmap with its corners rounded by [pixels]. */
    fun processBitmap(bitmap: Bitmap, pixels: Int): Bitmap = roundBitmap(bitmap, pixels)

    /** Hides the soft keyboard from the activity's focused view, or its window. */
    fun hideSoftwareKeyboard(activity: android.app.Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        // The fallback to the decor view means a window token is still obtained when no view has
        // focus.
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        imm.hideSoftInputFromWindow(token, 0)
    }

}

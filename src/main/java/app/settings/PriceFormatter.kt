package app.settings

import android.app.Activity

/** Texts of a virtual card profile's issue price and lifetime, as the issue screens show them. */
object PriceFormatter {
    /** A price in kopecks as roubles, e.g. 12050 as "120.5 ₽". */
    @JvmStatic
    fun formatIssuePrice(activity: Activity, price: Int): String = activity.formatPrice(price)

    /** A lifetime in days as text in the app language, e.g. "30 дней". */
    @JvmStatic
    fun formatProfilePeriod(activity: Activity, days: Int): String = activity.formatLifetime(days)
}

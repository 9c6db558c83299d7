package app.theme

import java.lang.reflect.Method

/** State of the reflective Resources.Theme.rebase() lookup used below API 29, shared under [lock]. */
object LegacyThemeRebaser {
    @JvmField
    val lock = Any()

    @JvmField
    var rebaseMethod: Method? = null

    @JvmField
    var rebaseMethodFetched = false
}

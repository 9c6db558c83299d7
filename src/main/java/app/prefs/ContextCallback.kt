package app.prefs

import android.content.Context

/**
 * Supplies an empty list for any [Context].
 */
class ContextCallback : Function1<Context, List<Any>> {
    /**
     * The context is ignored, so every call returns an empty list.
     */
    override fun invoke(p1: Context): List<Any> {
        return emptyList()
    }
}

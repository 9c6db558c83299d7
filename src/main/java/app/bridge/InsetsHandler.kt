/*
 * A two-slot holder whose constructor decides which role it can serve. Built from a ViewPager, it
 * merges window insets across the pager's children. Built from an executor, it forwards requests
 * to that executor. The other constructors only store a context and logger, a database with an
 * insertion adapter, or a transport service.
 */
package app.bridge

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.room.RoomDatabase
import androidx.viewpager.widget.ViewPager
import com.vk.push.common.Logger
import androidx.core.graphics.Insets as EdgeInsets
import push.RequestExecutor
import push.RequestSource
import ru.cyvezo.transport.TransportService

/**
 * Holder whose two slots are used differently depending on the constructor that filled them.
 */
class InsetsHandler : OnApplyWindowInsetsListener, RequestSource {
    /**
     * Read-only after construction; the ViewPager constructor fills it with a scratch Rect that
     * onApplyWindowInsets reuses.
     */
    @JvmField
    val first: Any?

    @JvmField
    var second: Any? = null

    constructor(context: Context?, logger: Logger) {
        first = context
        second = logger
    }

    /**
     * Works only when built with a non-null executor; any other contents fail on the cast.
     */
    override suspend fun request(value: String): Result<Any?> = (first as RequestExecutor).execute(value)

    /**
     * The pager applies the insets itself first and, if they are consumed, they are returned
     * untouched. Otherwise the per-side minimum over all children is kept. For example, if the
     * pager leaves top 48 and two children report 0 and 48, the result top is 0.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        if (applied.isConsumed()) {
            return applied
        }
        val rect = first as Rect
        rect.left = applied.getSystemWindowInsetLeft()
        rect.top = applied.getSystemWindowInsetTop()
        rect.right = applied.getSystemWindowInsetRight()
        rect.bottom = applied.getSystemWindowInsetBottom()
        val childCount = (second as ViewPager).childCount
        // Keep the smallest inset on each side across all children
        for (i in 0 until childCount) {
            // Each child receives the same insets, so one child consuming them does not change
            // what the next child sees.
            val childInsets = ViewCompat.dispatchApplyWindowInsets((second as ViewPager).getChildAt(i), applied)
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left)
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top)
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right)
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom)
        }
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        // The builder starts from the applied insets, so only the system window values are
        // replaced.
        val builder = WindowInsetsCompat.Builder(applied)
        val edgeInsets = EdgeInsets.of(left, top, right, bottom)
        builder.setSystemWindowInsets(edgeInsets)
        return builder.build()
    }

    constructor(executor: RequestExecutor?, logger: Logger) {
        first = executor
        second = logger
    }

    constructor(database: RoomDatabase?) {
        first = database
        second = InsertionAdapter(this, database, 3)
    }

    constructor(viewPager: ViewPager?) {
        second = viewPager
        first = Rect()
    }

    /**
     * The second slot stays null.
     */
    constructor(service: TransportService?) {
        first = service
    }
}

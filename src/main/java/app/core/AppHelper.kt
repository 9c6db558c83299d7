/*
 * Static helpers and listener hooks that read and write process-wide state held on App.Companion:
 * the current activity, the fast-pay flag, operation-status flags, two vid collections and a card
 * registry. Status display runs through postStatusDelayed, which records currentOpStatus, shows it
 * on the current activity's status controller and schedules a delayed reset to 0 on the main
 * looper. The remaining statics cover SQLite argument binding, DataStore clean-up,
 * SavedStateHandle restoration, lifecycle dispatch and emoji-aware deletion. setCurrentActivity
 * has to run first, because several helpers cast currentActivity to the type that matches
 * isFastPayMode.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spannable
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection

import androidx.appcompat.view.menu.MenuPresenter.Callback
import androidx.core.widget.NestedScrollView
import androidx.core.widget.NestedScrollView.OnScrollChangeListener
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.LifecycleOwner
import androidx.sqlite.db.SupportSQLiteProgram

import app.callbacks.CallbackListener
import androidx.datastore.core.DataStore
import app.callbacks.UpdateRequest
import app.coroutines.CoroutineMarker
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.factory.ValueFactory
import app.provider.ValueProvider
import app.ui.HiltFragmentBase
import app.push2.PushMessageHandler
import app.push2.PushTokenListener
import app.settings.ByteCodec
import app.settings.ByteUtils
import app.settings.CryptoConstants
import app.settings.Settings
import app.source.ValueSource
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
import app.ui.Base64Codec

import com.google.gson.Gson

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.ScanActivity
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.virtualcard.VirtualCard
import ru.cyvezo.transport.widget.CardShortcutWidget
import ru.cyvezo.transport.widget.CardWidget

/**
 * Most interface overrides have empty bodies or return false; create is the one override that does
 * real work.
 */
open class AppHelper() : Callback, OnScrollChangeListener, CoroutineMarker, CallbackListener, PushMessageHandler, PushTokenListener, ValueProvider, Factory {

    /**
     * Every secondary constructor ignores its arguments and runs only the empty primary
     * constructor.
     */
    constructor(mode: Int) : this()

    constructor(first: Int?, second: Int?, name: String?) : this()

    constructor(source: ValueSource?, provider: ValueProvider?) : this()

    constructor(factory: ValueFactory?) : this()

    companion object {
        var instance: AppHelper? = null

        fun injectReportFragment(activity: Activity) {
            ReportFragment.injectIfNeededIn(activity)
        }

        @JvmStatic
        fun isMainScreenVisible(): Boolean {
            try {
                if (App.Companion.isFastPayMode) {
                    if (App.Companion.isForeground) {
                        val activity = App.Companion.currentActivity as FastPayActivity
                        return activity.payFragment?.isVisible == true && !activity.isProcessing
                    }
                } else {
                    if (App.Companion.isForeground) {
                        val activity = App.Companion.currentActivity as NewMainActivity
                        val fh = activity.homeFragment
                        // fh holds the same fragment as activity.homeFragment, so after the null
                        // check it can be called without safe calls.
                        if (activity.homeFragment?.isVisible == true && fh != null && !fh.isBusy() && !fh.isLocked()) {
                            NewMainActivity.openScreen(15, null, null, activity, false)
                            return true
                        } else {
                            return activity.detailsPanel?.fragment?.isVisible == true && activity.detailsPanel?.isClosing == false
                        }
                    }
                }
                return false
            } catch (_: Exception) {
                return false
            }
        }

        // The same currentActivity reference is tested against each of the three types, so only
        // the most recently set activity counts.
        fun isAnyActivityAlive(): Boolean {
            val activity = App.Companion.currentActivity
            if (activity is NewMainActivity && activity.lifecycle.currentState != State.DESTROYED) return true
            val activity1 = App.Companion.currentActivity
            if (activity1 is ScanActivity && activity1.lifecycle.currentState != State.DESTROYED) return true
            val activity2 = App.Companion.currentActivity
            if (activity2 is FastPayActivity && activity2.lifecycle.currentState != State.DESTROYED) return true

            return false
        }

        // Level 3 is logged, level 2 is accepted silently, any other level is rejected
        fun pagingLog(level: Int, message: String) {
            // A level of 2 skips both branches and logs nothing; any level other than 2 or 3
            // throws before reaching Log.d.
            if (level != 2) {
                if (level != 3) {
                    throw IllegalArgumentException(
                        "debug level " + level +
                            " is requested but Paging only supports default logging for level 2 (DEBUG) or level 3 (VERBOSE)"
                    )
                }
                Log.d("Paging", message, null)
            }
        }

        // Stores the operation as encoded JSON; an empty value is stored if encoding fails
        fun saveDeeplinkOperation(operation: Any?) {
            // Gson turns a null operation into the JSON text null, so null is still stored.
            try {
                val json = Gson().toJson(operation)
                var encoded = ""
                // A failure in the inner block leaves encoded empty but still falls through to
                // putString, so the previous value is overwritten. The same keyBytes call supplies
                // both iv and key, and a null key throws at key!!, which the inner catch absorbs.
                try {
                    val bytes = ByteUtils.toBytes(json.toString())
                    val iv = CryptoConstants.keyBytes()
                    val key = CryptoConstants.keyBytes()
                    encoded = ByteCodec.encode(
                        Base64Codec.crypt(bytes, iv, Base64Codec.buildKey(Base64Codec.expandKey(key!!)), true)
                    )
                } catch (_: Exception) {
                }
                Base64Codec.putString("settings", "deeplink-operation", encoded)
            } catch (_: Exception) {
            }
        }

        @JvmStatic
        fun updateWidgets() {
            // Each broadcast has its own try, so a failure sending to CardWidget does not stop the
            // CardShortcutWidget update.
            try {
                val context = getAppContext()
                val intent = Intent(context, CardWidget::class.java)
                intent.action = CardWidget().statusUpdateAction
                intent.putExtra("status_update", true)
                getAppContext().sendBroadcast(intent)
            } catch (_: Exception) {
            }
            try {
                val context = getAppContext()
                val intent = Intent(context, CardShortcutWidget::class.java)
                intent.action = CardWidget().statusUpdateAction
                intent.putExtra("status_update", true)
                getAppContext().sendBroadcast(intent)
            } catch (_: Exception) {
            }
        }

        @JvmStatic
        fun setCurrentActivity(newActivity: Activity) {
            val activity = newActivity
            App.Companion.currentActivity = activity
            App.Companion.isFastPayMode = activity is FastPayActivity
        }

        // Clearing flagJ on entry cancels any pending deferred retry, because the retry lambda
        // runs only while flagJ is still true.
        fun postStatusDelayed(status: Int, delay: Long) {
            try {
                App.Companion.flagJ = false
                // While flagH is set, the first -2 is not shown. It clears flagH and, unless the
                // status is 3, re-posts -2 after the delay. Since flagH is then false, the retry
                // reaches the else branch, provided no other status call cleared flagJ in between.
                if (App.Companion.flagH && status == -2) {
                    App.Companion.flagH = false
                    if (App.Companion.currentOpStatus != 3) {
                        App.Companion.flagJ = true
                        Handler(Looper.getMainLooper()).postDelayed(
                            { if (App.Companion.flagJ) postStatusDelayed(-2, delay) },
                            delay
                        )
                    }
                } else {
                    val newStatus = status
                    App.Companion.currentOpStatus = newStatus
                    // A zero or negative status also clears flagH, so a later -2 is shown
                    // immediately rather than deferred.
                    if (newStatus <= 0) App.Companion.flagH = false
                    if (App.Companion.isFastPayMode) {
                        val activity = App.Companion.currentActivity as FastPayActivity
                        try {
                            activity.getStatusController().showStatus(status)
                        } catch (_: Exception) {
                        }
                    } else {
                        val activity = App.Companion.currentActivity as NewMainActivity
                        try {
                            activity.getStatusController().showStatus(status)
                        } catch (_: Exception) {
                        }
                    }
                }
                // Auto-reset: postStatus(3) shows 3, and 5000 ms later, if currentOpStatus is
                // still 3, it posts 0. Status 0 schedules the same check, but 0 is neither 3 nor
                // negative, so the chain stops there.
                Handler(Looper.getMainLooper()).postDelayed(
                    { if (App.Companion.currentOpStatus == status && (status == 3 || status < 0)) postStatusDelayed(0, delay) },
                    delay
                )
            } catch (_: Exception) {
            }
        }

        @JvmStatic
        fun postStatus(status: Int) {
            // Uses a fixed 5000 ms delay for both the deferred -2 retry and the reset to 0.
            postStatusDelayed(status, 5000L)
        }

        // Runs the update, then every registered clean-up; clean-up failures are collected and rethrown together
        suspend fun runMigrations(migrations: List<Any?>, updater: DataStore<Any?>) {
            // The list is handed to the UpdateRequest, and its entries run only after updateData
            // returns; if the update throws, no clean-up runs.
            val cleanUps = ArrayList<suspend () -> Unit>()
            updater.updateData(UpdateRequest(migrations, cleanUps, null))
            var cleanUpFailure: Throwable? = null
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    val failure = cleanUpFailure
                    // The first failure becomes the one thrown and later ones are attached as
                    // suppressed, so every clean-up still runs after an earlier one fails.
                    if (failure == null) {
                        cleanUpFailure = e
                    } else {
                        failure.addSuppressed(e)
                    }
                }
            }
            cleanUpFailure?.let { throw it }
        }

        // Binds the arguments to 1-based statement indexes
        fun bindArgs(statement: SupportSQLiteProgram, args: Array<Any?>?) {
            // A null array binds nothing. Float widens to double; Int, Short and Byte widen to
            // long; Boolean binds as 1 or 0. For example, arrayOf("a", null, true) binds a string
            // at 1, null at 2 and long 1 at 3, while a Char throws with its index.
            if (args == null) return
            var index = 0
            for (arg in args) {
                index++
                when (arg) {
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, arg)
                    is Float -> statement.bindDouble(index, arg.toDouble())
                    is Double -> statement.bindDouble(index, arg)
                    is Long -> statement.bindLong(index, arg)
                    is Int -> statement.bindLong(index, arg.toLong())
                    is Short -> statement.bindLong(index, arg.toLong())
                    is Byte -> statement.bindLong(index, arg.toLong())
                    is String -> statement.bindString(index, arg)
                    is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind " + arg + " at index " + index +
                            " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }

        // The default bundle is used only when there is no restored state; its entries are copied
        // key by key into a new handle.
        fun createHandle(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            if (restoredState == null) {
                return if (defaultState == null) {
                    SavedStateHandle()
                } else {
                    val state = HashMap<String, Any?>()
                    for (key in defaultState.keySet()) {
                        state[key] = defaultState.get(key)
                    }
                    SavedStateHandle(state)
                }
            }
            val classLoader = SavedStateHandle::class.java.classLoader!!
            // Setting the class loader lets the bundle unparcel values whose classes the default
            // loader cannot resolve.
            restoredState.classLoader = classLoader
            val keys: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("values")
            // Restored state is a pair of parallel lists; missing lists or unequal lengths are
            // rejected rather than partly restored.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            // A LinkedHashMap keeps the restored keys in list order, and a non-String key fails
            // the cast below.
            val state = LinkedHashMap<String, Any?>()
            for (i in 0 until keys.size) {
                state[keys[i] as String] = values[i]
            }
            return SavedStateHandle(state)
        }

        // Equal, or equal after removing one pair of parentheses that encloses the whole value
        fun defaultValueEquals(current: String, other: String?): Boolean {
            // Example: "(5)" against "5" passes the scan and compares the trimmed "5". "(a)(b)"
            // fails because the count returns to zero before the last character. "((1))" against
            // "1" compares "(1)", so only one layer is removed.
            if (current == other) return true
            if (current.isEmpty()) return false
            var openParentheses = 0
            for (index in current.indices) {
                val c = current[index]
                if (index == 0 && c != '(') return false
                if (c == '(') {
                    openParentheses++
                } else if (c == ')') {
                    openParentheses--
                    if (openParentheses == 0 && index != current.length - 1) return false
                }
            }
            if (openParentheses != 0) return false
            return current.substring(1, current.length - 1).trim() == other
        }

        // Only LifecycleRegistry instances receive the event; other lifecycle owners are left
        // unchanged.
        fun dispatchEvent(activity: Activity, event: Event) {
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        @JvmStatic
        fun getAppContext(): Context {
            return App.Companion.appContext.applicationContext
        }

        fun getSingletonInstance(): NewInstanceFactory {
            return NewInstanceFactory.instance
        }

        @JvmStatic
        fun getMagicValue(): String {
            return App.Companion.mMagic
        }

        // For ("user", "INSERT") this yields `room_table_modification_trigger_user_INSERT`, quoted
        // with backticks as an SQL identifier.
        fun getTriggerName(tableName: String, triggerType: String): String {
            return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
        }

        // Deletes emoji spans touched by a delete-surrounding-text request as a whole
        fun deleteSurroundingEmoji(
            connection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Works only with a collapsed cursor; a selection range or a negative length returns
            // false without editing.
            if (editable == null || connection == null || beforeLength < 0 || afterLength < 0) return false
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false
            var start: Int
            var end: Int
            // Code-point mode example: beforeLength 1 with the cursor just after a surrogate pair
            // meets the low half and then the high half, moving start back two chars while
            // consuming one code point.
            if (inCodePoints) {
                // Step back by code points; -1 marks a broken surrogate pair
                var remaining = Math.max(beforeLength, 0)
                start = selectionStart
                val textLength = editable.length
                if (start < 0 || textLength < start || remaining < 0) {
                    start = -1
                } else {
                    var waitingHighSurrogate = false
                    while (remaining != 0) {
                        start--
                        if (start < 0) {
                            // Running past the start of the text clamps to 0, so fewer characters
                            // than requested are fine, unless the walk stopped in the middle of a
                            // pair.
                            start = if (waitingHighSurrogate) -1 else 0
                            break
                        }
                        val c = editable[start]
                        if (waitingHighSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                start = -1
                                break
                            }
                            remaining--
                            waitingHighSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            remaining--
                        } else if (Character.isHighSurrogate(c)) {
                            // Meeting a high surrogate first means the cursor sits inside a pair,
                            // so the request fails.
                            start = -1
                            break
                        } else {
                            waitingHighSurrogate = true
                        }
                    }
                }

                // Step forward by code points; -1 marks a broken surrogate pair
                var remainingAfter = Math.max(afterLength, 0)
                var index = selectionEnd
                end = editable.length
                if (index < 0 || end < index || remainingAfter < 0) {
                    end = -1
                } else {
                    var waitingLowSurrogate = false
                    while (true) {
                        if (remainingAfter == 0) {
                            end = index
                            break
                        }
                        // Reaching the end of the text clamps end to the text length, unless a low
                        // surrogate is still owed.
                        if (index >= end) {
                            if (waitingLowSurrogate) end = -1
                            break
                        }
                        val c = editable[index]
                        if (waitingLowSurrogate) {
                            if (!Character.isLowSurrogate(c)) {
                                end = -1
                                break
                            }
                            remainingAfter--
                            index++
                            waitingLowSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            remainingAfter--
                            index++
                        } else if (Character.isLowSurrogate(c)) {
                            // A low surrogate met first means the cursor splits a pair.
                            end = -1
                            break
                        } else {
                            index++
                            waitingLowSurrogate = true
                        }
                    }
                }
                if (start == -1 || end == -1) return false
            } else {
                // Char-unit mode only clamps: cursor 3 with beforeLength 5 gives start 0.
                start = Math.max(selectionStart - beforeLength, 0)
                end = Math.min(selectionEnd + afterLength, editable.length)
            }
            // Each emoji span overlapping the range widens it to that span's full bounds, so
            // removing one char of an emoji deletes the whole emoji. For example, range [4,5) with
            // an EmojiSpan at [3,5) deletes [3,5). With no spans, nothing is deleted and false is
            // returned.
            val spans = editable.getSpans(start, end, androidx.emoji2.text.EmojiSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }
                // Clamped again because span bounds are not limited by the earlier range checks.
                val from = Math.max(start, 0)
                val to = Math.min(end, editable.length)
                // The deletion is wrapped in a batch edit on the connection.
                connection.beginBatchEdit()
                editable.delete(from, to)
                connection.endBatchEdit()
                return true
            }
            return false
        }
    }

    /**
     * These hooks, and the toggles below, have empty bodies. shouldIntercept is the one
     * non-override member that a subclass can change.
     */
    fun prepare() {

    }

    fun release() {

    }

    fun isVisible(): Boolean {
        return false
    }

    open fun shouldIntercept(): Boolean {
        return false
    }

    /**
     * Returns false for any spannable, including null.
     */
    fun shouldReplaceSpan(spannable: Spannable?): Boolean {
        return false
    }

    /**
     * Calls containsActiveVid while holding this instance's reentrant monitor, so the check and
     * the add happen as one step for callers using the same instance; duplicates are skipped.
     */
    @Synchronized
    fun addActiveVid(vid: String) {
        if (!containsActiveVid(vid)) {
            App.Companion.pendingCallbacks.add(vid)
        }
    }

    /**
     * Errors from the registry are swallowed, so removing an absent or unremovable vid is silent.
     */
    @Synchronized
    fun removeCard(vid: String) {
        try {
            App.Companion.registry.remove(vid)
        } catch (_: Exception) {
        }
    }

    @Synchronized
    fun removeActiveVid(vid: String) {
        try {
            App.Companion.pendingCallbacks.remove(vid)
        } catch (_: Exception) {
        }
    }

    fun onNetworkToggled(enabled: Boolean) {

    }

    fun onRoamingToggled(enabled: Boolean) {

    }

    fun onLockToggled(enabled: Boolean) {

    }

    fun onSyncToggled(enabled: Boolean) {

    }

    /**
     * Reads the selected virtual-card value from a settings group named after the current region
     * group and region. An unset value yields the empty default, which is stored into
     * controlMagic.
     */
    @Synchronized
    fun loadSelectedVirtualCard() {
        App.Companion.controlMagic = Base64Codec.getString(
            SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
            "virtual-card-selected",
            ""
        )
    }

    fun onViewReady() {

    }

    fun onViewDetached() {

    }

    /**
     * Identity pass-through: the method is returned unchanged, null included.
     */
    fun wrapTransformation(method: TransformationMethod?): TransformationMethod? {
        return method
    }

    override fun onDataChanged() {
    }

    override fun onConfigChanged(input: HiltFragmentBase) {

    }

    /**
     * Builds a new framework factory on each call and delegates to it, so SQLite helpers come from
     * the platform implementation.
     */
    override fun create(configuration: Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    }

    /**
     * Returning false means this callback does not handle submenu opening.
     */
    override fun onOpenSubMenu(menu: androidx.appcompat.view.menu.MenuBuilder): Boolean {
        return false
    }

    override fun onMenuChanged() {
    }

    /**
     * Adds without a duplicate check, unlike addActiveVid.
     */
    @Synchronized
    fun addPendingVid(vid: String) {
        App.Companion.pendingTasks.add(vid)
    }

    fun i(code: Int, data: Any?) {
    }

    /**
     * A null card is passed to the registry as given; any exception from put is swallowed.
     */
    @Synchronized
    fun putCard(vid: String, card: VirtualCard?) {
        try {
            App.Companion.registry.put(vid, card)
        } catch (_: Exception) {
        }
    }

    @Synchronized
    fun containsActiveVid(vid: String): Boolean {
        return App.Companion.pendingCallbacks.contains(vid)
    }

    @Synchronized
    fun containsPendingVid(vid: String): Boolean {
        return App.Companion.pendingTasks.contains(vid)
    }

    override fun onCloseMenu(menu: androidx.appcompat.view.menu.MenuBuilder, allMenusAreClosing: Boolean) {
    }

    fun wrapFilters(filters: Array<InputFilter>?): Array<InputFilter>? {
        return filters
    }

    /**
     * A null result can mean the vid is absent, the stored value has the wrong type, or the lookup
     * failed.
     */
    @Synchronized
    fun getCard(vid: String): VirtualCard? {
        return try {
            App.Companion.registry.get(vid) as VirtualCard?
        } catch (_: Exception) {
            null
        }
    }

    /**
     * An uninstalled package throws NameNotFoundException to the caller, and the returned array
     * may be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        return packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
    }

}

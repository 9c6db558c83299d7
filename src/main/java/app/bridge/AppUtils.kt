/*
 * Gathers stateless helpers, most of which branch on Build.VERSION.SDK_INT to choose a newer
 * platform call or an older fallback, plus thin wrappers around Room, Paging, ViewModel and emoji
 * font setup. The shared mutable state is of two kinds. One is the settings read and written
 * through Base64Codec, which isNfcEnabled and updateNfcState use together. The other is the
 * reflective rebase method cached in LegacyThemeRebaser under its lock. updateNfcState reads back
 * through isNfcEnabled, so it writes only when the derived value changes, and the cursor and
 * trigger helpers leave the caller's database open.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.bridge

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.Resources
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.EdgeEffect
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.withTransaction as roomWithTransaction
import account.CardApiHolder
import account.CardApiService
import app.core.AppHelper
import app.core.MessageFormatter
import androidx.core.os.UserManagerCompat
import androidx.paging.ViewportHint.Access
import androidx.paging.LoadType
import androidx.paging.ViewportHint
import androidx.paging.ViewportHint.Initial
import app.settings.StateHolder
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.datastore.preferences.core.Preferences.Key
import app.theme.LegacyThemeRebaser
import androidx.core.content.res.ResourcesCompat.ThemeCompat
import app.ui.Base64Codec
import java.io.File
import java.lang.reflect.InvocationTargetException
import kotlin.reflect.KClass
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.RejectedExecutionException

/**
 * Static helpers for settings, resource names, edge effects, cursors and Room transactions.
 */
object AppUtils {

    /**
     * Picks 1 or 0 from Base64Codec.isEnabled() and passes it, with the settings and nfc names, to
     * readInt, returning whatever readInt yields; updateNfcState compares its newly derived value
     * against this result.
     */
    fun isNfcEnabled(): Int {
        val enabled = Base64Codec.isEnabled()
        return Base64Codec.readInt(if (enabled) {
            1
        } else {
            0
        }, "settings", "nfc")
    }

    /**
     * An id of -1 is named UNKNOWN without a lookup; any other id the lookup rejects, such as one
     * with no entry, falls back to the text MessageFormatter builds from a question mark and the
     * id.
     */
    fun getResourceName(context: Context, resId: Int): String {
        return try {
            if (resId != -1) context.resources.getResourceEntryName(resId) else "UNKNOWN"
        } catch (_: Exception) {
            MessageFormatter.format("?", resId)
        }
    }

    /**
     * A view with no id, or an id missing from the resources, makes getResourceEntryName throw,
     * and the catch turns that into UNKNOWN.
     */
    fun getViewResourceName(view: View): String {
        return try {
            view.context.resources.getResourceEntryName(view.id)
        } catch (_: Exception) {
            "UNKNOWN"
        }
    }

    /**
     * Unlike the other name helpers there is no catch here, so an id other than -1 that has no
     * entry lets Resources.NotFoundException reach the caller.
     */
    fun getLayoutResourceName(layoutRes: Int, layout: MotionLayout): String {
        return if (layoutRes == -1) "UNDEFINED" else layout.context.resources.getResourceEntryName(layoutRes)
    }

    /**
     * From API 24 the answer follows whether the user's storage is unlocked, so it is false during
     * direct boot before the first unlock; older releases always get true.
     */
    fun isSupportedOnDevice(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= 24) {
            UserManagerCompat.isUserUnlocked(context)
        } else {
            true
        }

    fun logCallerInfo() {
        // Index 1 of a fresh stack trace is the frame of whoever called this helper, because index
        // 0 is this method itself.
        val caller = Throwable().stackTrace[1]
        caller.fileName
        caller.lineNumber
        caller.methodName
    }

    fun logCallerLine() {
        // As above, index 1 is the calling frame.
        val caller = Throwable().stackTrace[1]
        caller.fileName
        caller.lineNumber
    }

    @JvmField
    var counter: Int = 0

    /**
     * On API 31 and later the stretch effect may consume only part of the pull, and the returned
     * amount is what it took; earlier releases apply onPull and report the whole delta as used, so
     * a 0.2 pull returns 0.2.
     */
    fun onPullEdge(edge: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
        if (Build.VERSION.SDK_INT >= 31) {
            androidx.core.widget.EdgeEffectCompat.onPullDistance(edge, deltaDistance, displacement)
        } else {
            edge.onPull(deltaDistance, displacement)
            deltaDistance
        }

    /**
     * Every argument defaults to null, so callers pass only the fields they have; the holder must
     * be a CardApiService, or the cast throws ClassCastException.
     */
    suspend fun issueVirtualCard(
        holder: CardApiHolder,
        userId: String? = null,
        orderId: Int? = null,
        siteCode: Int? = null,
        email: String? = null,
        articleId: Int? = null
    ) = (holder as CardApiService).issueVirtualCard(
        userId,
        orderId,
        siteCode,
        email,
        articleId,
    )

    /**
     * Before API 31 there is no stretch distance to query, so 0 is returned.
     */
    fun getEdgeDistance(edge: EdgeEffect): Float =
        if (Build.VERSION.SDK_INT >= 31) {
            androidx.core.widget.EdgeEffectCompat.getDistance(edge)
        } else {
            0f
        }

    fun updateNfcState(state: Int) {
        // The new state is stored under mifare first, because the derivation below reads it back.
        Base64Codec.writeInt(state, "settings", "mifare")
        val enabled = Base64Codec.isEnabled()
        // Gives 0 when Base64Codec.isEnabled() is false; otherwise it gives 1 for a stored mifare
        // value of 0 or less and 2 above it. For example, enabled with state 3 gives 2.
        val newState = if (enabled) {
            val mifare = Base64Codec.readInt(0, "settings", "mifare")
            if (mifare <= 0) 1 else 2
        } else {
            0
        }
        // If isNfcEnabled() already returns the derived value, nothing is written; otherwise the
        // value is stored under nfc and StateHolder.helper.commit() is called.
        if (newState != isNfcEnabled()) {
            Base64Codec.writeInt(newState, "settings", "nfc")
            StateHolder.helper.commit()
        }
    }

    /**
     * The type parameter is not checked against the name, so the caller decides which value type
     * the key stands for.
     */
    fun <T> toPreferenceKey(name: String): Key<T> = Key(name)

    /**
     * Builds a font request for the first provider answering the emoji font intent that passes the
     * filter below, using that package's signing certificates; it returns null when no provider
     * qualifies or the package cannot be found by name.
     */
    fun createDefaultEmojiConfig(context: Context): androidx.emoji2.text.FontRequestEmojiCompatConfig? {
        val helper = AppHelper()
        val pm = context.getPackageManager()
        if (pm == null) {
            throw NullPointerException("Package manager required to locate emoji font provider")
        }
        val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
        var providerInfo: ProviderInfo? = null
        // Only a provider from a system app is accepted
        for (info in pm.queryIntentContentProviders(intent, 0)) {
            val candidate = info.providerInfo ?: continue
            val appInfo = candidate.applicationInfo
            // Bit 1 of ApplicationInfo.flags is ApplicationInfo.FLAG_SYSTEM.
            if (appInfo != null && (appInfo.flags and 1) == 1) {
                providerInfo = candidate
                break
            }
        }
        if (providerInfo == null) {
            return null
        }
        try {
            val sigs = helper.getSignatures(pm, providerInfo.packageName)
            val sigList = ArrayList<ByteArray>()
            // Each signature becomes one byte array; wrapping them in a single outer list gives
            // the font request one certificate set that the provider must match.
            for (sig in sigs!!) {
                sigList.add(sig.toByteArray())
            }
            val outerList = listOf(sigList)
            val request = androidx.core.provider.FontRequest(providerInfo.authority, providerInfo.packageName, "emojicompat-emoji-font", outerList)
            return androidx.emoji2.text.FontRequestEmojiCompatConfig(context, request)
        } catch (t2: PackageManager.NameNotFoundException) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", t2)
            return null
        }
    }

    /**
     * Compares an added hint with the current one. A null added gives true. An added Initial
     * against a current Access gives true, and the reverse pairing gives false. Otherwise it is
     * true if either original page offset differs, or if added shows more items beyond the anchor
     * for priority: equal offsets with 5 against 3 gives true, and 3 against 3 gives false.
     */
    fun needsUpdate(current: ViewportHint, added: ViewportHint?, priority: LoadType): Boolean {
        if (added == null) return true
        if (added is Initial && current is Access) return true
        val addedIsComponent = (current is Initial) && (added is Access)
        if (addedIsComponent) return false
        return (current.originalPageOffsetFirst != added.originalPageOffsetFirst)
            || (current.originalPageOffsetLast != added.originalPageOffsetLast)
            || (added.presentedItemsBeyondAnchor(priority) > current.presentedItemsBeyondAnchor(priority))
    }

    /**
     * Deletes every file below [file], leaving the directories in place.
     * Returns false when a directory cannot be listed.
     */
    fun deleteFilesRecursively(file: File): Boolean {
        if (file.isDirectory) {
            val files = file.listFiles() ?: return false
            var success = true
            for (child in files) {
                // Recursing before the && keeps the walk going through every child even after an
                // earlier failure; only a directory that cannot be listed makes the result false.
                success = deleteFilesRecursively(child) && success
            }
            return success
        }
        // The result of delete is ignored, so a plain file always reports true.
        file.delete()
        return true
    }

    fun dropFtsSyncTriggers(support: SupportSQLiteDatabase) {
        // All trigger names are read, and the cursor is closed, before any DROP runs, so
        // sqlite_master is not changed while it is being iterated.
        val triggers = buildList {
            val cursor = support.query(
                "SELECT name FROM sqlite_master WHERE type = 'trigger'"
            )
            cursor.use {
                while (it.moveToNext()) add(it.getString(0))
            }
        }
        for (trigger in triggers) {
            // Only triggers whose names start with Room's FTS content sync prefix are dropped; any
            // other trigger is kept.
            if (trigger.startsWith("room_fts_content_sync_")) {
                support.execSQL("DROP TRIGGER IF EXISTS $trigger")
            }
        }
    }

    fun defaultViewModelCreationExtras(owner: ViewModelStoreOwner): androidx.lifecycle.viewmodel.CreationExtras =
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            androidx.lifecycle.viewmodel.CreationExtras.Empty
        }

    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        extrasProducer: () -> androidx.lifecycle.viewmodel.CreationExtras,
        factoryProducer: () -> ViewModelProvider.Factory
    ): Lazy<VM> {
        // The producers are passed in ViewModelLazy's order (store, factory, extras), and none of
        // them runs until the value is first read.
        return ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
    }

    /**
     * The same, for producers that are lambda groups answering by kind (typed Any): each value is
     * cast to the store, extras or factory it stands for when the view model is first read.
     */
    @JvmName("createViewModelLazyByKind")
    @Suppress("UNCHECKED_CAST")
    fun <VM : ViewModel> createViewModelLazy(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        storeProducer: () -> Any,
        extrasProducer: () -> Any,
        factoryProducer: () -> Any
    ): Lazy<VM> = ViewModelLazy(
        viewModelClass,
        { storeProducer() as ViewModelStore },
        { factoryProducer() as ViewModelProvider.Factory },
        { extrasProducer() as androidx.lifecycle.viewmodel.CreationExtras }
    )

    /**
     * From API 29 the public ThemeCompat.rebase is used. Older releases reach Theme.rebase by
     * reflection; the lookup runs once under LegacyThemeRebaser.lock, and the fetched flag is set
     * even when the lookup fails, so it is never retried. If invoking the method throws, the
     * cached method is cleared and later calls skip rebasing.
     */
    fun rebaseTheme(theme: Resources.Theme) {
        if (Build.VERSION.SDK_INT >= 29) {
            ThemeCompat.rebase(theme)
        } else {
            synchronized(LegacyThemeRebaser.lock) {
                if (!LegacyThemeRebaser.rebaseMethodFetched) {
                    try {
                        val method = Resources.Theme::class.java.getDeclaredMethod("rebase")
                        LegacyThemeRebaser.rebaseMethod = method
                        method.setAccessible(true)
                    } catch (_: NoSuchMethodException) {
                        // The method stays unset when the platform lacks it
                    }
                    LegacyThemeRebaser.rebaseMethodFetched = true
                }
                val method = LegacyThemeRebaser.rebaseMethod
                if (method != null) {
                    try {
                        method.invoke(theme)
                    } catch (_: IllegalAccessException) {
                        LegacyThemeRebaser.rebaseMethod = null
                    } catch (_: InvocationTargetException) {
                        LegacyThemeRebaser.rebaseMethod = null
                    }
                }
            }
        }
    }

    /**
     * When maybeCopy is false or the cursor is not windowed, Room's cursor is returned as is; the
     * same happens if the window already holds every row. Otherwise, for example when the window
     * holds 200 of 500 rows, all rows are copied into a MatrixCursor and the original is closed.
     */
    @JvmStatic
    fun queryWithFullCursor(
        db: androidx.room.RoomDatabase,
        query: SupportSQLiteQuery,
        maybeCopy: Boolean
    ): Cursor {
        val cursor = db.query(query, null)
        if (!maybeCopy || cursor !is AbstractWindowedCursor) return cursor
        val runtimeCount = cursor.getCount()
        val windowLimit = if (cursor.hasWindow()) {
            cursor.getWindow().getNumRows()
        } else {
            runtimeCount
        }
        if (windowLimit >= runtimeCount) return cursor
        // The window holds fewer rows than the query returned, so copy all rows into memory
        return cursor.use { source ->
            val copy = MatrixCursor(source.getColumnNames(), source.getCount())
            val mutableValues = Array<Any?>(source.getColumnCount()) { null }
            while (source.moveToNext()) {
                val rowValues = mutableValues.copyOf()
                for (i in 0 until source.getColumnCount()) {
                    // The codes are Cursor.FIELD_TYPE_NULL, INTEGER, FLOAT, STRING and BLOB, 0 to
                    // 4; any other code throws.
                    rowValues[i] = when (source.getType(i)) {
                        0 -> null
                        1 -> source.getLong(i)
                        2 -> source.getDouble(i)
                        3 -> source.getString(i)
                        4 -> source.getBlob(i)
                        else -> throw IllegalStateException()
                    }
                }
                copy.addRow(rowValues)
            }
            copy
        }
    }

    @JvmStatic
    suspend fun <R> withTransaction(
        db: androidx.room.RoomDatabase,
        body: suspend () -> R
    ): R {
        // Room runs body in a transaction that commits when body returns and rolls back if it
        // throws.
        return db.roomWithTransaction { body() }
    }

    /**
     * For example, clampInt(15, 0, 10) gives 10 and clampInt(-3, 0, 10) gives 0.
     */
    fun clampInt(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value

    fun clampFloat(value: Float, min: Float, max: Float): Float = if (value < min) min else if (value > max) max else value

    /**
     * AppCompatResources can also load vector drawables on API levels without native support.
     */
    fun getDrawable(context: Context, resId: Int): android.graphics.drawable.Drawable? =
        androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId)

    fun isGetContextFixDisabled(context: Context?): Boolean =
        dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

}

/*
 * A general-purpose holder that tags itself with an integer kind and keeps three untyped slots,
 * and each constructor fills those slots for one job. The jobs are ViewModel lookup, paging
 * load-status tracking and combining, Room tag queries, lifecycle event posting, and several plain
 * containers. Every method casts the slots to the types that one particular constructor stored.
 * Calling a method on an instance built by a different constructor therefore fails with a cast or
 * null exception. The static helpers merge local and remote paging statuses without touching any
 * instance state.
 */
package app.bridge

import android.content.ClipDescription
import android.net.Uri
import android.os.Handler
import android.view.View
import androidx.core.view.inputmethod.g_2
import androidx.core.widget.NestedScrollView
import androidx.core.widget.NestedScrollView.OnScrollChangeListener as m_2
import androidx.fragment.app.FragmentActivity
import kotlin.NoWhenBranchMatchedException as a0_2
import androidx.fragment.app.z0_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.a1_2
import androidx.lifecycle.c1_2
import androidx.lifecycle.g1_2
import androidx.lifecycle.i1_2
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.vk.push.common.HostInfoProvider
import org.koin.core.Koin as Container
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher
import kotlinx.coroutines.Dispatchers as TaskDispatchers
import extras.EmptyExtras
import extras.Extras
import extras.MutableExtras
import flow.MutableState
import flow.MutableStateImpl
import flow.ReadOnlyState
import flow.StateFactory
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import markers.Markers
import okhttp3.OkHttpClient
import androidx.paging.CombinedLoadStates as CombinedStatuses
import paging.LoadKind
import androidx.paging.LoadState as LoadStatus
import paging.LoadStatusError
import paging.LoadStatusIdle
import paging.LoadStatusLoading
import paging.LoadStatuses
import paging.StatusTracker
import params.DefinitionParams
import ru.cyvezo.transport.TransportOptions
import ru.cyvezo.transport.TransportService
import org.koin.core.scope.Scope as ScopeContext

/**
 * Holder whose [first], [second] and [third] slots are used differently depending on [kind].
 */
class AppComponents : m_2, g_2 {
    /**
     * Set by every constructor, but only toString reads it, and only to recognise kind 3.
     */
    @JvmField
    var kind: Int

    /**
     * Holds whatever the chosen constructor stored, such as a ViewModelStore, RoomDatabase,
     * LifecycleRegistry, listener list, Koin container or the refresh load status.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    /**
     * Delegates to the store, factory and extras constructor, so the instance gets kind 6 and
     * works with get and getByKey.
     */
    constructor(activity: FragmentActivity) : this(
        activity.viewModelStore,
        activity.defaultViewModelProviderFactory,
        CommonUtils.defaultExtras(activity),
    )

    companion object {
        // Builds each of refresh, prepend and append from the previous combined value, or idle
        // when there is none. Prepend and append are judged against the source refresh status, not
        // their own.
        @JvmStatic
        fun computeCombinedStatuses(
            collector: AppComponents,
            previous: CombinedStatuses?,
            source: LoadStatuses,
            remote: LoadStatuses?,
        ): CombinedStatuses {
            val idle: LoadStatus = LoadStatusIdle.DEFAULT
            val previousRefresh = previous?.refresh ?: idle
            val sourceRefresh = source.refresh
            val refresh = resolveStatus(previousRefresh, sourceRefresh, sourceRefresh, remote?.refresh)
            val previousPrepend = previous?.prepend ?: idle
            val prepend = resolveStatus(previousPrepend, source.refresh, source.prepend, remote?.prepend)
            val previousAppend = previous?.append ?: idle
            val append = resolveStatus(previousAppend, source.refresh, source.append, remote?.append)
            return CombinedStatuses(refresh, prepend, append, source, remote)
        }

        // With no remote status the source status is returned unchanged; otherwise sourceStatus is
        // ignored and the choice is between remote and previous. For example, if previous is
        // Loading, source refresh is Loading and remote is Idle, previous stays Loading. If source
        // refresh is also Idle, or remote is an error, or previous is not Loading, the remote
        // status is returned.
        @JvmStatic
        fun resolveStatus(
            previous: LoadStatus,
            sourceRefresh: LoadStatus,
            sourceStatus: LoadStatus,
            remoteStatus: LoadStatus?,
        ): LoadStatus {
            if (remoteStatus == null) {
                return sourceStatus
            }
            return if (previous !is LoadStatusLoading ||
                sourceRefresh is LoadStatusIdle && remoteStatus is LoadStatusIdle ||
                remoteStatus is LoadStatusError
            ) remoteStatus else previous
        }
    }

    override fun a(): Uri? = first as Uri?

    override fun b() {}

    override fun c(): Uri? = third as Uri?

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The scroll offsets are not used; only the scrolled view and the views in the first two
        // slots are passed on.
        androidx.appcompat.app.i_2.b(view, first as View?, second as View?)
    }

    override fun e(): Any? = null

    override fun getDescription(): ClipDescription? = second as ClipDescription?

    fun update(transform: (CombinedStatuses?) -> CombinedStatuses?) {
        // Lock-free update of the state stored by the kind 8 constructor. The transform runs again
        // after every failed compare-and-set, so it may be called more than once per update. If it
        // returns a value equal to the current one, nothing is written and no listener runs.
        val state = second as MutableState
        var stateImpl: MutableStateImpl
        var current: Any?
        var next: CombinedStatuses?
        var stored: Any?
        do {
            stateImpl = state as MutableStateImpl
            current = stateImpl.value
            val previous = current as CombinedStatuses?
            next = transform(previous)
            if (previous == next) {
                return
            }
            // The state keeps null as a marker object
            stored = Markers.NULL
            // The expected value must be the marker, not null, or the compare-and-set could never
            // match a stored null.
            if (current == null) {
                current = Markers.NULL
            }
            if (next != null) {
                stored = next
            }
        } while (!stateImpl.casState(current, stored))
        // Listeners run only for non-null results, on the calling thread, in list order. The
        // CopyOnWriteArrayList iterator is a snapshot, so listeners added during notification wait
        // for the next update.
        if (next != null) {
            val iterator = (first as CopyOnWriteArrayList<*>).iterator()
            while (iterator.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                (iterator.next() as (CombinedStatuses) -> Any?).invoke(next)
            }
        }
    }

    /**
     * The key joins a fixed prefix with the canonical name, so repeated calls for one class return
     * the same instance. Local and anonymous classes have no canonical name and are rejected.
     */
    fun <T : ViewModel> get(modelClass: Class<T>): T {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return getByKey(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
    }

    /**
     * An existing entry of the requested class is returned, after an extra call when the factory
     * is an a1_2 whose d is set. Otherwise a new model is created with a copy of the default
     * extras plus the key, and it replaces whatever was stored under that key.
     */
    fun <T : ViewModel> getByKey(modelClass: Class<T>, key: String): T {
        val store = first as ViewModelStore
        val existing = store.get(key)
        if (modelClass.isInstance(existing)) {
            val factory = second as i1_2?
            val savedStateFactory = if (factory is a1_2) factory else null
            if (savedStateFactory != null) {
                val lifecycle = savedStateFactory.d
                if (lifecycle != null) {
                    androidx.lifecycle.m_2.a(existing!!, savedStateFactory.e!!, lifecycle)
                }
            }
            @Suppress("UNCHECKED_CAST")
            return existing as T
        }
        val extras = MutableExtras(third as Extras)
        extras.map.put(g1_2.b, key)
        // If the factory's class does not implement the two-argument b, the JVM throws
        // AbstractMethodError and the one-argument a is used instead.
        val viewModel = try {
            (second as i1_2).b(modelClass, extras)
        } catch (e: AbstractMethodError) {
            (second as i1_2).a(modelClass)
        }
        val targetStore = first as ViewModelStore
        targetStore.put(key, viewModel)
        return viewModel
    }

    /** Ordinals 0, 1 and 2 map to the first, second and third slot. */
    fun getStatus(loadType: LoadKind): LoadStatus? {
        val ordinal = loadType.ordinal
        val status: LoadStatus?
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // Any ordinal other than 0, 1 or 2 throws NoWhenBranchMatchedException.
                    throw a0_2()
                }
                status = third as LoadStatus?
            } else {
                status = second as LoadStatus?
            }
        } else {
            status = first as LoadStatus?
        }
        return status
    }

    fun getTags(id: String?): ArrayList<String?> {
        // A null id binds SQL NULL, and work_spec_id=NULL matches no row, so the result is an
        // empty list.
        val query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        (first as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = CommonUtils.query(first as RoomDatabase, query, false)
        // The finally block closes the cursor and releases the pooled query even when reading
        // throws.
        val list = try {
            val tags = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                tags.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            tags
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Each tag is inserted in its own transaction, so a failure partway through keeps the tags
     * already committed. An empty set does nothing.
     */
    fun insertTags(id: String?, tags: Set<String>) {
        for (tag in tags) {
            val workTag = WorkTag(tag, id)
            (first as RoomDatabase).assertNotSuspendingTransaction()
            (first as RoomDatabase).beginTransaction()
            try {
                @Suppress("UNCHECKED_CAST")
                (second as EntityInsertionAdapter<WorkTag>).insert(workTag)
                (first as RoomDatabase).setTransactionSuccessful()
            } finally {
                (first as RoomDatabase).endTransaction()
            }
        }
    }

    /**
     * Any runnable still pending is run synchronously first, so the earlier event is dispatched
     * before the new one. The new runnable is then remembered in third and posted ahead of
     * everything else queued on the handler.
     */
    fun postDispatch(event: androidx.lifecycle.p_2?) {
        val pending = third as c1_2?
        pending?.run()
        val runnable = c1_2(first as LifecycleRegistry, event)
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Uses the same ordinal-to-slot mapping as getStatus, with the same exception for unknown
     * ordinals.
     */
    fun setStatus(type: LoadKind, status: LoadStatus?) {
        val ordinal = type.ordinal
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw a0_2()
                }
                third = status
            } else {
                second = status
            }
        } else {
            first = status
        }
    }

    /**
     * All three slots must be non-null load statuses; the kind 9 constructor starts them all as
     * idle.
     */
    fun snapshot(): LoadStatuses = LoadStatuses(first as LoadStatus, second as LoadStatus, third as LoadStatus)

    override fun toString(): String {
        // The two-argument constraint constructor leaves first null, so such an instance prints "[
        // ] null". Otherwise the nine entries of h are printed, followed by the object itself.
        when (kind) {
            3 -> {
                val variable = first as androidx.constraintlayout.core.j_2?
                var s = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        s = androidx.constraintlayout.core.i_2.a(s)
                            .append((first as androidx.constraintlayout.core.j_2).h[i]).append(" ").toString()
                    }
                }
                return StringBuilder(s).append("] ").append(first as androidx.constraintlayout.core.j_2?).toString()
            }
            else -> return super.toString()
        }
    }

    constructor(store: ViewModelStore, factory: z0_2, flags: Int) : this(store, factory)

    constructor(owner: ViewModelStoreOwner, factory: i1_2) : this(
        owner.viewModelStore,
        factory,
        CommonUtils.defaultExtras(owner),
    )

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(okHttpClient: OkHttpClient, hostInfoProvider: HostInfoProvider?, dispatcher: TaskDispatcher) {
        kind = 15
        first = okHttpClient
        second = hostInfoProvider
        third = dispatcher
    }

    /**
     * Handler() binds to the Looper of the constructing thread, so this must run on a thread that
     * has one.
     */
    constructor(provider: LifecycleOwner) {
        kind = 5
        first = LifecycleRegistry(provider)
        second = Handler()
    }

    constructor(koin: Container, scope: ScopeContext) : this(koin, scope, null)

    /**
     * Params are optional; the two-argument constructor passes null.
     */
    constructor(koin: Container, scope: ScopeContext, params: DefinitionParams?) {
        kind = 12
        first = koin
        second = scope
        third = params
    }

    /**
     * The insertion adapter and the shared statement are both built around this holder and the
     * same database that getTags and insertTags use.
     */
    constructor(database: RoomDatabase?) {
        kind = 0
        first = database
        second = InsertionAdapter(this, database, 6)
        third = SharedStatement(this, database, 2)
    }

    /**
     * Keeps the container with an empty concurrent map and an empty hash set.
     */
    constructor(koin: Container) {
        kind = 13
        first = koin
        second = ConcurrentHashMap<Any, Any>()
        third = HashSet<Any?>()
    }

    /**
     * Note the argument order: the first parameter goes to third and the second to second, while
     * first stays null.
     */
    constructor(
        third: androidx.constraintlayout.core.h_2?,
        second: androidx.constraintlayout.core.h_2?,
    ) {
        kind = 3
        this.third = third
        this.second = second
    }

    constructor(store: ViewModelStore, factory: i1_2, defaultCreationExtras: Extras) {
        kind = 6
        first = store
        second = factory
        third = defaultCreationExtras
    }

    constructor(store: ViewModelStore, factory: z0_2) : this(store, factory, EmptyExtras.INSTANCE)

    /**
     * Kind 8 keeps a listener list, a state starting at null and a read-only view of it. Kind 9
     * sets three idle statuses, and kind 11 sets two empty immutable lists. Any other kind gets a
     * lock, a state starting at INITIAL statuses and a status tracker.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 8) {
            if (kind != 9) {
                if (kind != 11) {
                    first = ReentrantLock()
                    second = StateFactory.create(LoadStatuses.INITIAL)
                    third = StatusTracker()
                    return
                }
                first = Collections.emptyList<Any?>()
                second = Collections.emptyList<Any?>()
                return
            }
            val idle = LoadStatusIdle.DEFAULT
            first = idle
            second = idle
            third = idle
            return
        }
        first = CopyOnWriteArrayList<Any?>()
        val state = StateFactory.create(null)
        second = state
        third = ReadOnlyState(state)
    }

    /**
     * Uses Dispatchers.Default as the dispatcher and gives kind 15.
     */
    constructor(client: OkHttpClient, provider: HostInfoProvider?) : this(client, provider, TaskDispatchers.Default)

    constructor(third: androidx.biometric.a0_2?) {
        kind = 2
        this.third = third
    }

    /**
     * The flags value is not used; this delegates to the two-argument constructor and gives kind
     * 14.
     */
    constructor(service: TransportService?, options: TransportOptions?, flags: Int) : this(service, options)

    constructor(service: TransportService?, options: TransportOptions?) {
        kind = 14
        first = service
        second = options
    }
}

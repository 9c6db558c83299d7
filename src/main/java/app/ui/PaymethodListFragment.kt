/*
 * Shows the user's payment methods in a RecyclerView and connects it to
 * PaymethodListFragmentViewModel. On attach, the fragment builds a context wrapper bound to itself
 * and requests the generated component once, guarded by the injected flag. getContext and the
 * layout inflater then hand out wrappers instead of the base context. The view model is resolved
 * lazily in onCreateView, where PaymethodObserver instances subscribe to the error, list and
 * loading LiveData for the view's lifetime.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.CardWidgetUpdater
import app.bridge.AppUtils
import app.callbacks.CallbackDispatcher
import app.cards.PaymethodAdapter
import dagger.hilt.internal.GeneratedComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.producers.ManagerToViewModelFactory
import app.screens.ViewModelExtrasLambda
import app.screens.ViewModelFactoryLambda
import app.screens.ViewModelStoreLambda
import app.touch.CardItemTouchCallback
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.PaymethodListFragmentViewModel

class PaymethodListFragment : androidx.fragment.app.Fragment(), GeneratedComponentManager<Any?> {

    /**
     * This wrapper is created once by ensureHiltContext and returned by getContext from then on.
     */
    private var hiltContext: ContextWrapper? = null
    /**
     * The value is recorded when the wrapper is made. While it is true, getContext returns the
     * wrapper even when the base context is null.
     */
    private var contextInjected = false
    /**
     * The field is volatile so that the double-checked creation in generatedComponent makes the
     * manager visible across threads; lock serialises that creation.
     */
    @Volatile private var componentManager: FragmentComponentManager? = null
    private val lock = Any()
    /**
     * The injected flag ensures that the two onAttach overloads request the component only once.
     */
    private var injected = false

    lateinit var recyclerView: RecyclerView

    lateinit var adapter: PaymethodAdapter
    lateinit var emptyText: TextView

    /**
     * The holder is set up in init but resolves on first access, the first .value in onCreateView.
     */
    val viewModelHolder: Lazy<PaymethodListFragmentViewModel>

    init {
        val producer = FragmentOwnerProducer(this, 10)
        // lazyProvider uses LazyThreadSafetyMode.NONE, so it is not synchronised; the store,
        // extras and factory lambdas all share it.
        val lazyProvider = lazy(LazyThreadSafetyMode.NONE, ManagerToViewModelFactory(producer, 22))

        viewModelHolder = AppUtils.createViewModelLazy(
            this,
            PaymethodListFragmentViewModel::class,
            ViewModelStoreLambda(lazyProvider, 21),
            ViewModelExtrasLambda(lazyProvider, 21),
            ViewModelFactoryLambda(this, lazyProvider, 21)
        )
    }

    override fun generatedComponent(): Any {
        // The unlocked check skips the lock once the manager exists. The inner check stops two
        // threads that both passed the outer one from each creating a manager.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }

        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Returns null only when there is no base context and no injection context has been
        // recorded; otherwise the wrapper is created if needed and returned.
        return if (super.getContext() == null && !contextInjected) {
            null
        } else {
            ensureHiltContext()
            hiltContext
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)
    }

    private fun ensureHiltContext() {
        // Only the first call creates the wrapper, and the base context at that moment also fixes
        // contextInjected.
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInjected = androidx.work.impl.utils.futures.a_2.J(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureHiltContext()
        if (!injected) {
            injected = true
            // The cast result is discarded; it throws ClassCastException if the component is not a
            // PaymethodListFragmentInjector.
            generatedComponent() as PaymethodListFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_paymethod_list, container, false)

        // The adapter starts with no items, an empty selected id and start position -1 before any
        // data is observed.
        val paymethodAdapter = PaymethodAdapter()
        paymethodAdapter.items = ArrayList()
        paymethodAdapter.selectedId = ""
        paymethodAdapter.startPosition = -1
        paymethodAdapter.spanCount = CardWidgetUpdater.dpToPx(30)
        adapter = paymethodAdapter

        val listView = view.findViewById<RecyclerView>(R.id.paymethodList)
        recyclerView = listView

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val rvAdapter: PaymethodAdapter = adapter
        recyclerView.adapter = rvAdapter
        // Touch handling from CardItemTouchCallback is attached to the same adapter instance that
        // the list shows.
        val callback = CardItemTouchCallback(rvAdapter, requireContext())
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)

        val emptyView = view.findViewById<TextView>(R.id.noEmptyPaymethodText)
        emptyText = emptyView

        adapter.onItemClick = CallbackDispatcher(this, 20)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on each onCreateView. They subscribe in this order: error, then list,
        // then loading.
        val paymethodErrorLiveData = viewModelHolder.value.paymethodError
        val onErrorLoaded = PaymethodObserver(this, 1)
        paymethodErrorLiveData.observe(viewLifecycleOwner, onErrorLoaded)

        val paymethodsLiveData = viewModelHolder.value.paymethods
        val onPaymethodsLoaded = PaymethodObserver(this, 0)
        paymethodsLiveData.observe(viewLifecycleOwner, onPaymethodsLoaded)

        val isLoadingLiveData = viewModelHolder.value.isLoading
        val onLoadingChanged = PaymethodObserver(this, 2)
        isLoadingLiveData.observe(viewLifecycleOwner, onLoadingChanged)

        // This call is needed for onOptionsItemSelected to receive the Up item.
        setHasOptionsMenu(true)

        return view
    }

    /** Up goes back to the settings, as back does. */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // requireParentFragment throws if there is no parent, and the cast fails unless the parent
        // is a ProfileFragment. The super result is still returned, so this method does not itself
        // mark Up as handled.
        if (item.itemId == android.R.id.home) (requireParentFragment() as app.screens.ProfileFragment).handleBack()
        return super.onOptionsItemSelected(item)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Views are inflated with a wrapper created on each call, separate from the one stored in
        // hiltContext.
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here receive a ContextWrapper tied to this fragment instead of
        // the plain inflater context.
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                layoutInflater,
                this
            )
        )
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        val model1 = hiltContext
        // The check is false only when a wrapper already exists for a different activity than the
        // one now attaching.
        val isValidContext = model1 == null || FragmentComponentManager.findActivity(model1) === activity
        androidx.work.impl.utils.futures.a_2.t(
            isValidContext,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )

        ensureHiltContext()

        // This block keeps the component request to one, whichever onAttach overload runs first.
        if (!injected) {
            injected = true
            generatedComponent() as PaymethodListFragmentInjector
        }
    }
}

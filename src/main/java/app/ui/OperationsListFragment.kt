/*
 * Shows a bottom sheet with a paged list of operations, optionally limited by a filter that
 * survives recreation through the saved-instance bundle. onCreateView pushes the filter into the
 * shared operations view model and builds the adapter from card data already held by the
 * favorite-card and virtual-card view models. It then starts the operations load and attaches the
 * load-state handlers. Card data is taken as those view models hold it at the moment the view is
 * created. Pulling to refresh drops the view-model filter and reloads the adapter.
 */
package app.ui

import app.cards.CardsViewModel
import app.cards.OperationsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel
import ru.cyvezo.transport.fragment.OperationsListFragmentViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.virtualcard.VirtualCardVisualInfo

/**
 * Bottom sheet listing operations. Every view model is taken from the parent fragment's store, or
 * the activity's where the list is added to the activity (the history of the main screen).
 */
class OperationsListFragment(filterQuery: String?) : BaseHiltBottomSheet() {
    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts with no filter and takes the saved one back in onCreate.
     */
    constructor() : this(null)

    /**
     * Starts as the constructor argument, and onCreate may replace it with the saved value.
     * Refresh clears only the view-model filter, not this field, so the saved filter outlives a
     * refresh.
     */
    private var filterQuery: String? = filterQuery
    val operationsViewModel: OperationsListFragmentViewModel by viewModels(
        ownerProducer = { (parentFragment ?: requireActivity()) }
    )
    private val favoriteCardsViewModel: FavoriteCardsViewModel by createViewModelLazy(
        FavoriteCardsViewModel::class,
        storeProducer = { (parentFragment ?: requireActivity()).viewModelStore },
        extrasProducer = { (parentFragment ?: requireActivity()).defaultViewModelCreationExtras },
        factoryProducer = { (parentFragment ?: requireActivity()).defaultViewModelProviderFactory }
    )
    val virtualCardViewModel: VirtualCardViewModel by createViewModelLazy(
        VirtualCardViewModel::class,
        storeProducer = { (parentFragment ?: requireActivity()).viewModelStore },
        extrasProducer = { (parentFragment ?: requireActivity()).defaultViewModelCreationExtras },
        factoryProducer = { (parentFragment ?: requireActivity()).defaultViewModelProviderFactory }
    )
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: OperationsAdapter
    lateinit var noOperationsTextView: TextView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    var initialValue: Boolean = false

    /** The filter the sheet was opened with (a card number or account id), or null for all. */
    val filterText: String? get() = filterQuery
    val operationsAdapter: OperationsAdapter get() = adapter
    /** False once the sheet is opened with a filter. */
    var isDefaultState: Boolean = true
    /** True until the first page load has finished. */
    var showAll: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Bundle.getString returns the default when the key is missing or holds null, so in
            // those cases the current value stays. For an instance restored through the
            // no-argument constructor, that value is null.
            filterQuery = savedInstanceState.getString("filterQueryOperations", filterQuery)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("filterQueryOperations", filterQuery)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_operation_list, container, false)
        val loadingIndicator = view.findViewById<FrameLayout>(R.id.loadIndicator)
        // Set on every view creation, so a recreated view applies the filter again even if a
        // refresh had cleared it in the view model.
        operationsViewModel.operationsFilter.value = filterQuery
        noOperationsTextView = view.findViewById(R.id.noOperationsText)
        swipeRefreshLayout = view.findViewById(R.id.swipeReferesh)
        // The view-model filter is cleared before the adapter is asked to reload; filterQuery and
        // isDefaultState keep their values.
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            operationsViewModel.operationsFilter.value = null
            adapter.refresh()
        })
        recyclerView = view.findViewById<RecyclerView>(R.id.operationsList)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Maps each virtual card's number to the visual info stored under that card's key. A card
        // with no entry, or with no visual infos loaded yet, gets a default info. If two cards
        // share a number, the one met later in iteration wins.
        val cardVisualInfos =
            HashMap<String, VirtualCardVisualInfo>()
        virtualCardViewModel.virtualCards.value.also {
            if (it != null) {
                for ((key, value) in it) {
                    cardVisualInfos[value.number] =
                        virtualCardViewModel.visualInfos.value?.get(key)
                            ?: VirtualCardVisualInfo("", 0)
                }
            }
        }
        // Every missing view-model value is replaced by an empty list or map, so the adapter is
        // never given null.
        adapter = OperationsAdapter(
            requireContext(),
            favoriteCardsViewModel.cardError.value ?: emptyList(),
            cardVisualInfos,
            virtualCardViewModel.cardDetails.value ?: HashMap(),
            virtualCardViewModel.cardStates.value ?: HashMap(),
            virtualCardViewModel.cardExtras.value ?: HashMap(),
            virtualCardViewModel.virtualCards.value ?: HashMap())
        adapter.setLoadStateAdapters(CardsViewModel(), CardsViewModel())
        recyclerView.adapter = adapter
        // Runs in the fragment's lifecycle scope, so the load is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { LoadOperationsCoroutine(this@OperationsListFragment).run() }
        // The same handler class serves both as the load-state listener and as the adapter's
        // listener, told apart by its second argument.
        adapter.addLoadStateListener(ScreenStateHandler(this, 0) as (CombinedLoadStates) -> Unit)
        adapter.listener = ScreenStateHandler(this, 1)
        // Both null and an empty string count as no filter here.
        if (!filterQuery.isNullOrEmpty()) {
            isDefaultState = false
        }
        setHasOptionsMenu(true)
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = super.onOptionsItemSelected(item)
        item.itemId
        return handled
    }

}

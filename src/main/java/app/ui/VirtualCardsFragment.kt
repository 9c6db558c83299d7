/*
 * Shows the user's virtual cards in an editable list that can be reordered by dragging. It shares
 * VirtualCardViewModel with the whole activity and observes its refresh flag, card numbers and
 * visible cards. It routes the adapter's swap, remove, pair and item callbacks to handlers bound
 * to this fragment. Dialogs for card actions and restore are prepared per view with the main
 * activity's content height. The fragment must be a child of ProfileFragment inside
 * NewMainActivity, since both are cast without checks, and it drives the parent's refresh,
 * loading, back and error handling.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.errors.ApiException
import app.cards.VirtualCardEditAdapter
import app.touch.CardItemTouchCallback
import app.touch.DragStartListener
import app.screens.ProfileFragment
import app.settings.UiUtils
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.VirtualCardViewModel

/**
 * Список виртуальных карт
 */
class VirtualCardsFragment : Fragment(), DragStartListener, dagger.hilt.internal.GeneratedComponentManager<Any> {

    var componentContext: android.content.ContextWrapper? = null
    var contextInjected: Boolean = false
    @Volatile
    var componentManager: dagger.hilt.android.internal.managers.FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Keeps the component lookup to one run, whichever onAttach overload comes first.
     */
    var injected: Boolean = false

    /**
     * activityViewModels gives the instance owned by the activity, so cards edited here are seen
     * by other fragments using the same model.
     */
    val viewModel: VirtualCardViewModel by activityViewModels()

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: VirtualCardEditAdapter
    lateinit var itemTouchHelper: ItemTouchHelper

    lateinit var mVirtualCardBottomSheetDialogViewer: CardDialogLauncher

    lateinit var mVirtualCardRestoreBottomSheetDialogFragment: VirtualCardRestoreBottomSheet

    var changed: Boolean = false

    /** Set once the view state is restored; the card observers hide the parent's loading only then. */
    var isStateRestored: Boolean = false
    lateinit var mFragmentManager: FragmentManager

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /** Up goes back to the settings, as back does. */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == android.R.id.home) (requireParentFragment() as ProfileFragment).handleBack()
        return super.onOptionsItemSelected(item)
    }

    /**
     * itemTouchHelper is lateinit, so this must not be called before onCreateView has built it.
     */
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    /**
     * Creates the FragmentComponentManager once under componentLock; the repeated null check stops
     * a second creation by a thread that waited on the lock.
     */
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    /**
     * Returns null before attach unless contextInjected is set; otherwise it gives the lazily
     * built wrapper, not the raw host context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !this.contextInjected) {
            return null
        } else {
            initComponentContext()
            return this.componentContext
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
        return androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)
    }

    fun initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.contextInjected = androidx.work.impl.utils.futures.a_2.J(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as VirtualCardsFragmentComponent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val childManager = childFragmentManager
        // tabIndex is the value of getContentHeight from NewMainActivity and goes to
        // CardDialogLauncher with the child manager, view model and context.
        val tabIndex = (activity as NewMainActivity).getContentHeight()
        val createCard = viewModel
        val requiredContext = requireContext()
        mVirtualCardBottomSheetDialogViewer =
            CardDialogLauncher(
                childManager,
                tabIndex,
                createCard,
                requiredContext
            )

        val mainActivity = activity as NewMainActivity

        mVirtualCardRestoreBottomSheetDialogFragment = VirtualCardRestoreBottomSheet(mainActivity.getContentHeight())

        val cat = inflater.inflate(R.layout.fragment_virtual_cards_list, container, false)
        mFragmentManager = childFragmentManager
        val requireActivity = requireContext()
        // The adapter receives this fragment as its DragStartListener, so a drag begun from a row
        // comes back to startDrag.
        adapter = VirtualCardEditAdapter(requireActivity, this)

        this.recyclerView = cat.findViewById<View>(R.id.cardsList) as RecyclerView
        val layoutManager = LinearLayoutManager(requireContext())
        this.recyclerView.setLayoutManager(layoutManager)
        this.recyclerView.setAdapter(this.adapter)
        // The touch callback wraps the same adapter the list shows, and attaching the helper
        // connects drag and swipe handling to this list.
        val callback = CardItemTouchCallback(
            this.adapter,
            requireContext()
        )
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(this.recyclerView)

        // Swap and item callbacks go to VirtualCardSelectionHandler, remove and pair to
        // VirtualCardDialogLambda, each created with a different integer and this fragment.
        adapter.swapCallback = VirtualCardSelectionHandler(this, 0)
        adapter.removeCallback = VirtualCardDialogLambda(this, 0)
        adapter.itemPairCallback = VirtualCardDialogLambda(this, 1)
        adapter.itemCallback = VirtualCardSelectionHandler(this, 1)

        // Observers use viewLifecycleOwner so they stop when the view is destroyed and are not
        // duplicated when it is recreated.
        viewModel.isRefreshingLiveData.observe(viewLifecycleOwner, CardListObserver(this, 0))
        viewModel.cardNumbersLiveData.observe(viewLifecycleOwner, CardListObserver(this, 1))
        viewModel.visibleCardsLiveData.observe(viewLifecycleOwner, CardListObserver(this, 2))

        this.setHasOptionsMenu(true)

        // When App.profileRefreshNeeded is set, the parent is asked to refresh; with no internet
        // access it then hides loading, goes back and reports ApiException(-2), in that order.
        // Otherwise the parent's loading is hidden at once.
        if (App.profileRefreshNeeded) {
            val profileFragment = requireParentFragment() as ProfileFragment
            profileFragment.refresh()
            if (!UiUtils.hasInternetAccess()) {
                val profileFrag = requireParentFragment() as ProfileFragment
                profileFrag.hideLoading()

                val profileFrag2 = requireParentFragment() as ProfileFragment
                profileFrag2.handleBack()

                val profileFrag3 = requireParentFragment() as ProfileFragment
                profileFrag3.handleError(ApiException(-2))
            }
        } else {
            val profileFrag4 = requireParentFragment() as ProfileFragment
            profileFrag4.hideLoading()
        }
        return cat
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val superInflater = super.onGetLayoutInflater(savedInstanceState)
        // Wraps the inflater's context with Hilt's wrapper so inflated views get the fragment's
        // component context.
        return superInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(superInflater, this))
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        isStateRestored = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Runnable only constructs AdapterRefreshCoroutine with this fragment, on the main
        // thread, 200 ms after the view is created.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ AdapterRefreshCoroutine(this) }, 200L)
    }

    /**
     * Older Activity overload; the condition passed along is true only when no wrapper exists yet
     * or the wrapper belongs to this same activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = this.componentContext
        androidx.work.impl.utils.futures.a_2.t(
            wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        this.initComponentContext()
        if (!this.injected) {
            this.injected = true
            this.generatedComponent() as VirtualCardsFragmentComponent
        }
    }
}

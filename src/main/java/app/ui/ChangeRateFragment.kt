/*
 * Lists the rate operations for the card option picked earlier and moves the flow on when one is
 * tapped. onCreateView reads the check result for selectedColorId from the activity-scoped
 * SharedCardInfoViewModel and keeps its type 1 operations for RateAdapter. On a tap it stores the
 * chosen operation, plus its amount when min equals max, then calls checkCardOperation or
 * attachCardLoop on the FastPay activity or the parent TransportCardFragment, as App.isFastPayMode
 * decides. If that setup throws, the selection is cleared and the activity navigates back or
 * restarts. The remaining members attach the fragment to Hilt through a lazily built component
 * manager and a wrapped context.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.RateAdapter
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel
import ru.cyvezo.transport.api.models.card.CardCheckResult
import ru.cyvezo.transport.api.models.card.CardOperationItem
import app.screens.TransportCardFragment

class ChangeRateFragment : Fragment(), dagger.hilt.internal.GeneratedComponentManager<Any> {
    var contextWrapper: android.content.ContextWrapper? = null
    var allowDetachedContext = false

    /**
     * Volatile so that the first null check in generatedComponent, made outside the lock, sees a
     * manager that another thread has published.
     */
    @Volatile
    var componentManager: dagger.hilt.android.internal.managers.FragmentComponentManager? = null
    lateinit var rateList: RecyclerView
    lateinit var rateAdapter: RateAdapter
    var firstRun: Boolean = false
    /** Set once the first operation has been delivered to this screen; later ones change nothing. */
    var dataLoaded = false
    val componentLock = Any()
    /**
     * Shared by both onAttach overloads, so the component is cast to ChangeRateFragmentInjector at
     * most once per instance; the flag is set before the cast, so a failing cast is not retried.
     */
    var injected = false
    /**
     * Scoped to the activity, so checkResults, selectedColorId and the other selections set by
     * earlier screens are the same objects here.
     */
    val sharedViewModel: SharedCardInfoViewModel by activityViewModels<SharedCardInfoViewModel>()

    override fun generatedComponent(): Any {
        // Create the component manager once, even from several threads
        if (componentManager == null) {
            synchronized(componentLock) {
                // Checked again under the lock so that two threads which both saw null create only
                // one manager.
                if (componentManager == null) {
                    componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        val wrapper: android.content.ContextWrapper?
        if (super.getContext() == null && !allowDetachedContext) {
            // Before attach there is no base context, and null is returned unless
            // allowDetachedContext was set when the wrapper was built.
            wrapper = null
        } else {
            createContextWrapper()
            wrapper = contextWrapper
        }
        return wrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)
    }

    fun createContextWrapper() {
        // Only the first call builds the wrapper and reads allowDetachedContext; later calls
        // change neither, so the wrapper keeps the context it was first built from.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this)
            allowDetachedContext = androidx.work.impl.utils.futures.a_2.J(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        createContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as ChangeRateFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Build View
        val vv = inflater.inflate(R.layout.fragment_change_rate, container, false)

        // Everything up to the listener assignment sits in this try: a missing check result, a
        // null options or availableOperations list, or a failed cast lands in the catch.
        try {
            val options = ArrayList<CardOperationItem>()

            // Only type 1 operations become rows, kept in their original order; for example, types
            // [0, 1, 1] give two rows.
            for (option in (sharedViewModel.checkResults[sharedViewModel.selectedColorId] as CardCheckResult).options!!.availableOperations!!) {
                if (option.type == 1) options.add(option)
            }

            rateAdapter = RateAdapter(
                requireActivity(),
                options,
                sharedViewModel.cardNumber,
                sharedViewModel.cardName,
            )

            rateList = vv.findViewById(R.id.rateList)
            rateList.layoutManager = LinearLayoutManager(activity)
            rateList.adapter = rateAdapter


            // Assign Listener
            rateAdapter.listener = { p: Any? ->
                val position = (sharedViewModel.checkResults[sharedViewModel.selectedColorId] as CardCheckResult).options!!.availableOperations!!.indexOf(p)

                    // If topUp min == max
                    if ((sharedViewModel.checkResults[sharedViewModel.selectedColorId] as CardCheckResult).options!!.availableOperations!![position].min == (sharedViewModel.checkResults[sharedViewModel.selectedColorId] as CardCheckResult).options!!.availableOperations!![position].max) {
                        // position indexes the full availableOperations list, because indexOf runs
                        // on it rather than on the filtered rows; with types [0, 1, 1], tapping
                        // the first row gives 1.
                        sharedViewModel.selectedOperation =
                            (sharedViewModel.checkResults[sharedViewModel.selectedColorId] as CardCheckResult).options!!.availableOperations!![position]
                        // Fixed amount: for example, min = max = 300 stores 300 as selectedTypeId
                        // before confirmation starts.
                        sharedViewModel.selectedTypeId =
                            (sharedViewModel.checkResults[sharedViewModel.selectedColorId] as CardCheckResult).options!!.availableOperations!![position].min
                        // Start Confirmation
                        val result = sharedViewModel.checkResults[sharedViewModel.selectedColorId]
                        sharedViewModel.selectedOperation =
                            result?.options?.availableOperations?.get(position)

                        if (App.isFastPayMode) (activity as FastPayActivity).checkCardOperation(skipOperation = false) else
                        (requireParentFragment() as TransportCardFragment).checkCardOperation(
                            isAttachCard = false
                        )
                    } else {
                        // Start FastPay Selector
                        val result = sharedViewModel.checkResults[sharedViewModel.selectedColorId]
                        // Range of amounts: only the operation is stored, and selectedTypeId keeps
                        // its earlier value.
                        sharedViewModel.selectedOperation =
                            result?.options?.availableOperations?.get(position)
                        if (App.isFastPayMode) (activity as FastPayActivity).attachCardLoop(skipCheck = false) else
                        (requireParentFragment() as TransportCardFragment).attachCardLoop(
                            isReconnect = false
                        )
                    }
                }
        } catch (e: Exception) {
            // The selection is cleared before leaving; if the cast to NewMainActivity or
            // navigateBack throws, the activity is restarted instead.
            try {
                sharedViewModel.selectedColorId = null
                sharedViewModel.selectedOperation = null
                sharedViewModel.selectedTypeId = null
                (requireActivity() as NewMainActivity).navigateBack()
            } catch (e1: Exception) {
                (requireActivity() as NewMainActivity).restart()
            }
        }

        // Runs on both the normal path and the failure path, through the same FastPay or parent
        // split that the listener uses.
        if (App.isFastPayMode) {
            (activity as FastPayActivity).reloadCardsState()
        } else {
            (requireParentFragment() as TransportCardFragment).reloadCardsState()
        }

        setHasOptionsMenu(true)

        // Return Build View
        return vv
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned onto a context that FragmentComponentManager builds for this
        // fragment, so views inflated here get that context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // The first attach, with no wrapper yet, passes; a later one passes only if the wrapper's
        // activity is this same activity instance.
        androidx.work.impl.utils.futures.a_2.t(
            wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        createContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as ChangeRateFragmentInjector
        }
    }
}

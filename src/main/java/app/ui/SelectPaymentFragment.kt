/*
 * Lets the user choose between two options, bankCardButton and sbpButton, for the card held in the
 * activity-shared SharedCardInfoViewModel, and wires Hilt injection by hand. The Hilt part builds
 * one FragmentComponentManager lazily, wraps the fragment's context and layout inflater in its
 * component context, and checks the component type on the first attach. onCreateView fills in the
 * card name and masked number. If masking throws, it clears the pending selection and navigates
 * back, or restarts the activity if that also fails. After wiring both option listeners, it
 * notifies FastPayActivity or the parent TransportCardFragment, depending on App.isFastPayMode.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.screens.TransportCardFragment
import app.settings.SettingsStore
import dagger.hilt.internal.GeneratedComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import net.payiq.ekarta.R
import ru.cyvezo.transport.App
import ru.cyvezo.transport.activity.FastPayActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.activity.SharedCardInfoViewModel

class SelectPaymentFragment : Fragment(), GeneratedComponentManager<Any> {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Built once by initializeComponentContext and then handed out by getContext for as long as
     * the fragment lives.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * Read by getContext: while false and the fragment has no base context yet, getContext returns
     * null instead of the wrapper.
     */
    var disableGetContextFix = false

    /**
     * Volatile, so the unlocked first check in generatedComponent sees a fully published manager
     * written by another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    lateinit var cardName: TextView
    lateinit var bankCardItem: View
    lateinit var sbpItem: View

    val componentManagerLock = Any()
    /**
     * Both onAttach overloads can run for one attach, and this flag makes the component check
     * happen only once.
     */
    var injected = false

    val sharedCardViewModel: SharedCardInfoViewModel by activityViewModels()

    // Creates the component manager once, guarded by double-checked locking
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    // Hands out the component context wrapper instead of the plain context
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)

    fun initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag, so later calls from either
        // onAttach reuse them.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = androidx.work.impl.utils.futures.a_2.J(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Makes sure the component is created and of the injector type
            (generatedComponent() as SelectPaymentFragmentInjector).javaClass
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_select_payment, container, false)

        cardName = view.findViewById(R.id.cardName)
        // An empty name hides the field instead of leaving a blank line.
        if (sharedCardViewModel.cardName.isNotEmpty())
            cardName.text = sharedCardViewModel.cardName
        else
            cardName.visibility = View.GONE

        val cardNumberView: TextView = view.findViewById(R.id.cardNumber)
        // Any exception from masking the number is treated as an unusable card state and handled
        // below.
        try {
            cardNumberView.text =
                SettingsStore.maskString(sharedCardViewModel.cardNumber, false)
        } catch (e: Exception) {
            try {
                val model = sharedCardViewModel
                // Clearing the colour, operation and type ids means the shared model no longer
                // carries this selection after navigating back.
                model.selectedColorId = null
                model.selectedOperation = null
                model.selectedTypeId = null
                (requireActivity() as NewMainActivity).navigateBack()
            } catch (e: Exception) {
                (requireActivity() as NewMainActivity).restart()
            }
        }

        bankCardItem = view.findViewById(R.id.bankCardButton)
        sbpItem = view.findViewById(R.id.sbpButton)

        // Both views use PayToggleListener and are told apart only by the integer: 0 for the bank
        // card view, 1 for the SBP view.
        bankCardItem.setOnClickListener(
            PayToggleListener(
                this,
                0
            )
        )
        sbpItem.setOnClickListener(
            PayToggleListener(
                this,
                1
            )
        )

        // In fast-pay mode the host is cast to FastPayActivity; otherwise the fragment must be
        // nested in a TransportCardFragment, or the cast throws.
        if (App.isFastPayMode)
            (activity as FastPayActivity).onSelectPaymentShown()
        else
            (requireParentFragment() as TransportCardFragment).reloadCardsState()

        setHasOptionsMenu(true)

        return view
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned with a component context wrapper, so views inflated through it
        // get the Hilt component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // The wrapper is built only once, so a fragment reattached to a different activity would
        // keep one bound to the old activity; check throws IllegalStateException in that case.
        check(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initializeComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SelectPaymentFragmentInjector).javaClass
        }
    }
}

/*
 * Shows the cards of whichever configure activity hosts it, in a RecyclerView through a
 * WidgetAdapter, with clicks routed to CallbackDispatcher. It wires itself into Hilt: a lazily
 * created FragmentComponentManager supplies the component. A ContextWrapper built from the base
 * context replaces the plain context for getContext and inflation. Both onAttach overloads build
 * the wrapper before anything asks for it, and they share the injected flag so the component check
 * runs once. onCreateView relies on the host being one of the two configure activities.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.WidgetAdapter
import app.callbacks.CallbackDispatcher
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.CardWidgetConfigureActivity
import ru.cyvezo.transport.activity.CardWidgetShortcutConfigureActivity
import dagger.hilt.internal.GeneratedComponentManager

class VirtualCardsListFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Stays null until the first attach, then is kept and reused for every later call.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Holds what a_2.J returned for the base context. When true, getContext keeps handing out the
     * wrapper after detach.
     */
    var keepContextWhenDetached = false
    @Volatile
    var componentManager: FragmentComponentManager? = null
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: WidgetAdapter
    val componentManagerLock = Any()
    var injected = false

    override fun generatedComponent(): Any {
        // Double-checked creation: the lock keeps it to one FragmentComponentManager even under
        // concurrent calls, and @Volatile lets the outer null check see an instance another thread
        // published.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns null once the base context is gone, unless keepContextWhenDetached is set. Otherwise
     * it returns the wrapper, never the raw context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !keepContextWhenDetached) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
        // View models of this fragment are made by whatever i_2.I returns when given the
        // framework's default factory.
        return androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)
    }

    fun initializeComponentContext() {
        // Only the first call builds the wrapper. Later attaches keep it, which is why
        // onAttach(Activity) compares the new activity against it.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            keepContextWhenDetached = androidx.work.impl.utils.futures.a_2.J(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        // super.onAttach(Context) calls onAttach(Activity) when there is a host activity, so that
        // overload usually runs first and sets injected.
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // the injector has nothing to inject; the cast only verifies the component
            (generatedComponent() as VirtualCardsListInjector).javaClass
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_virtual_cards_list, container, false)
        // The cast throws ClassCastException if the host is neither configure activity. The
        // shortcut activity supplies cards, the other cardItems.
        adapter = if(activity is CardWidgetShortcutConfigureActivity){
            WidgetAdapter(requireContext(), (activity as CardWidgetShortcutConfigureActivity).cards, 0)
        } else {
            WidgetAdapter(requireContext(), (activity as CardWidgetConfigureActivity).cardItems, 0)
        }

        recyclerView = view.findViewById(R.id.cardsList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // Whatever adapter.viewType is, this same listener becomes clickListener.
        val listener = CallbackDispatcher(this@VirtualCardsListFragment, 28)
        when(adapter.viewType){
            0->{
                adapter.clickListener = listener
            }
            else-> adapter.clickListener = listener
        }
        // Makes the fragment receive options-menu callbacks.
        setHasOptionsMenu(true)
        return view
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment get the component wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The wrapper is read before initializeComponentContext. The condition holds on a first
        // attach (null) or when the wrapper wraps this same activity.
        val context = componentContext
        androidx.work.impl.utils.futures.a_2.t(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // the injector has nothing to inject; the cast only verifies the component
            (generatedComponent() as VirtualCardsListInjector).javaClass
        }
    }

}

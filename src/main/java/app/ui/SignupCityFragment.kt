/*
 * Hosts the signup step where a city is chosen. It wires two click targets and three observers to
 * the activity-scoped RegionMapViewModel, whose selectedCityName, pendingRegions and isLoading
 * values loadRegionMap writes. The rest ties the fragment to a Hilt component. onAttach builds a
 * wrapping context once and then injects once. getContext and onGetLayoutInflater hand out that
 * wrapper, and generatedComponent creates the FragmentComponentManager lazily under a lock.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.fragment.SignupCityFragmentViewModel

class SignupCityFragment : Fragment(), dagger.hilt.internal.GeneratedComponentManager<Any> {
    var rootView: View? = null

    var contentHolder: CityBottomSheetFragment? = null
    private val registrationViewModel: SignupCityFragmentViewModel by viewModels()
    /**
     * activityViewModels scopes the model to the host activity, so other fragments of that
     * activity share the same RegionMapViewModel instance.
     */
    val regionMapModelLazy = activityViewModels<RegionMapViewModel>()
    var selectedCityName: TextView? = null

    val regionMapViewModel by regionMapModelLazy

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        inject()
    }
    lateinit var childManager: FragmentManager

    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        childManager = childFragmentManager
        val view = inflater.inflate(R.layout.fragment_signup_city, container, false)
        // With attachToRoot false the inflated view has no parent yet, so its rootView is the view
        // itself.
        this.rootView = view.rootView

        view.findViewById<ConstraintLayout>(R.id.selectedCity).setOnClickListener(SignupCityClickListener(this, 0))
        view.findViewById<Button>(R.id.buttonNext).setOnClickListener(SignupCityClickListener(this, 1))
        // Find views
        selectedCityName = view.findViewById(R.id.selectedCityName)

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed;
        // each SignupObserver2 gets its own kind, 0 to 2, one per LiveData.
        regionMapViewModel.selectedCityName.observe(viewLifecycleOwner, SignupObserver2(this, 0))

        regionMapViewModel.pendingRegions.observe(viewLifecycleOwner, SignupObserver2(this, 1))

        regionMapViewModel.isLoading.observe(viewLifecycleOwner, SignupObserver2(this, 2))
        return view
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater in the component context wrapper gives views inflated by this
        // fragment that wrapper as their context.
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater,this))
    }

    var componentContext: android.content.ContextWrapper? = null

    var injected = false

    override fun getContext(): Context? {
        // Returns null while the fragment is detached and not yet injected; otherwise it returns
        // the wrapper and creates it on first use.
        return if (super.getContext() == null && !injected) {
            null
        } else {
            ensureComponentContext()
            return componentContext
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Passes a_2.t whether componentContext is still unset or wraps this same activity,
        // together with a message about onAttach running with different contexts.
        androidx.work.impl.utils.futures.a_2.t(
            wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments " +
                    "should not be retained."
        )
        ensureComponentContext()
        inject()
    }

    private fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this)
            injected = androidx.work.impl.utils.futures.a_2.J(super.getContext())
        }
    }

    @Volatile
    var componentManager: dagger.hilt.android.internal.managers.FragmentComponentManager? = null

        val lock = Any()

    override fun generatedComponent(): Any {
        // The unlocked read of the @Volatile field skips the lock once the manager is set, and the
        // second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager()
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Creates the component manager for this class.
     */
    protected fun createComponentManager(): dagger.hilt.android.internal.managers.FragmentComponentManager {
        return dagger.hilt.android.internal.managers.FragmentComponentManager(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)

    var injectedFlag : Boolean = false

    private fun inject() {
        // Both onAttach overloads call inject, so this flag keeps injectSignupCityFragment from
        // running more than once per instance.
        if (!injectedFlag) {
            injectedFlag = true
            (generatedComponent() as SignupCityComponent).injectSignupCityFragment(this)
        }
    }

    companion object {
        const val INITIAL_FLAG: Int = 0
    }
}

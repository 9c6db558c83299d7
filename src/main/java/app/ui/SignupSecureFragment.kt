/*
 * Shows the signup step where the user turns on a PIN and biometric login, and ties the fragment
 * into Hilt's generated component. On attach, the fragment creates a ContextWrapper once and
 * requests the component once. getContext and onGetLayoutInflater then hand out that wrapper, so
 * views and lookups made through them see it. onCreateView binds the two switches, the fingerprint
 * label and the divider, connects two view-model LiveData to BiometricVisibilityObserver and the
 * switches to SwitchCheckedListener, and routes the Next button according to the PIN switch.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.utils.futures.a_2
import androidx.work.impl.utils.i_2
import app.screens.SignupFragment
import ru.cyvezo.transport.activity.NewMainActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import dagger.hilt.internal.GeneratedComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.SignupSecureFragmentViewModel

class SignupSecureFragment : Fragment(), GeneratedComponentManager<Any> {
    private var componentContext: ContextWrapper? = null
    private var componentContextInjected = false
    private val componentLock = Any()
    /**
     * Volatile makes the manager written inside the lock visible to threads that read it in the
     * unlocked first check of generatedComponent.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    /**
     * Whichever onAttach overload runs first sets this flag, so the component is requested at most
     * once per instance.
     */
    private var injected = false

    /**
     * The view model is created on the first access of value, which happens in onCreateView,
     * through defaultViewModelProviderFactory below.
     */
    private val viewModel: Lazy<SignupSecureFragmentViewModel> = viewModels<SignupSecureFragmentViewModel>()

    /**
     * These four views are assigned in onCreateView, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var passcodeSwitch: SwitchMaterial
    lateinit var biometricSwitch: SwitchMaterial
    lateinit var pinDivider: View
    lateinit var fingerprintText: TextView

    override fun generatedComponent(): Any {
        // Double-checked creation of the component manager
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    val me =
                        this
                    componentManager = FragmentComponentManager(me)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Before attach, the base context is null, and unless componentContextInjected was set,
        // callers get null instead of a wrapper.
        if (super.getContext() == null && !componentContextInjected) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    /**
     * viewModels() with no factory argument reads this property, so the view model above comes
     * from the factory built here around the default one.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = i_2.I(this, super.defaultViewModelProviderFactory)

    private fun ensureComponentContext() {
        // The body runs only once: later calls keep the first wrapper and the flag set beside it.
        if (componentContext == null) {
            val superContext = super.getContext()
            componentContext =
                FragmentComponentManager.createContextWrapper(superContext, this)
            componentContextInjected = a_2.J(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SignupSecureFragmentInjector)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_signup_secure, container, false)
        passcodeSwitch = view.findViewById(R.id.appEnterPinSwitch)
        biometricSwitch = view.findViewById(R.id.appEnterFingerprintSwitch)
        fingerprintText = view.findViewById(R.id.appEnterFingerprint)
        pinDivider = view.findViewById(R.id.appEnterPinDivider)

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on each onCreateView. The second argument is 0 for
        // biometricAvailable and 1 for pinEnabled.
        viewModel.value.biometricAvailable.observe(viewLifecycleOwner, BiometricVisibilityObserver(this, 0))

        // The biometric and PIN switches share SwitchCheckedListener and are told apart by 0 and
        // 1.
        biometricSwitch.setOnCheckedChangeListener(
            SwitchCheckedListener(this, 0))
        passcodeSwitch.setOnCheckedChangeListener(
            SwitchCheckedListener(this, 1))

        val nextButton = view.findViewById<Button>(R.id.buttonNext)
        // When the PIN switch is off, the parent must be a SignupFragment, or the cast throws.
        nextButton.setOnClickListener {
            // A PIN switched on is created on the PIN pad next; otherwise signup ends at the main screen.
            if (passcodeSwitch.isChecked) (requireActivity() as NewMainActivity).showScreen(8903, biometricSwitch.isChecked)
            else (parentFragment as SignupFragment).observeVirtualCard()
        }

        viewModel.value.pinEnabled.observe(viewLifecycleOwner, BiometricVisibilityObserver(this, 1))

        return view
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater is bound to a ContextWrapper, so views it inflates get that
        // wrapper as their context.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // componentContext is null on the first attach, so the check passes. On any later attach,
        // the wrapper's activity must be this same activity instance.
        val context = componentContext
        // The fragment must not be re-attached to a different activity
        a_2.t(
            context == null ||
                FragmentComponentManager.findActivity(
                    context
                ) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as SignupSecureFragmentInjector)
        }
    }
    companion object {
        const val NO_FLAGS: Int = 0
    }
}

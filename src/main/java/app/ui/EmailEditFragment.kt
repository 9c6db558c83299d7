/*
 * Hosts the form for changing a profile e-mail and ties it to EmailEditFragmentViewModel through
 * Hilt. Attaching creates the context wrapper and builds the component once, and that component
 * backs the context, the layout inflater and the view model factory. onCreateView binds the views,
 * sends user actions to the view model and observes its LiveData. Most results go through
 * ProfileFieldObserver with an integer code, and the loading state also enables or disables the
 * input. The toolbar home item returns to the parent ProfileFragment; any other item acts like
 * pressing Done on the keyboard.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.bridge.AppUtils
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import net.payiq.ekarta.R
import app.screens.ProfileFragment
import ru.cyvezo.transport.fragment.EmailEditFragmentViewModel

class EmailEditFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Created once on first need and then reused; getContext returns it instead of the base
     * context.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * Lets getContext return the wrapper even when the base context is already null.
     */
    private var contextInitialized = false

    /**
     * Volatile, so the unlocked read in generatedComponent sees a fully built manager.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    val componentLock: Any = Any()
    private var injected = false

    val viewModel: EmailEditFragmentViewModel by viewModels()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editEmail: TextInputEditText
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var emailConfirmText: TextView
    private lateinit var getCodeButton: Button

    /** The button that sends the code and moves on to its confirmation. */
    val buttonNext: Button get() = getCodeButton

    /** Shows the invalid e-mail message under the field while [isError], else clears it. */
    fun updateEmailError(isError: Boolean) {
        emailInputLayout.error = if (isError) getString(R.string.incorrectEmail) else null
    }

    /**
     * Double-checked locking: the lock makes sure only one manager is created even when threads
     * race, and later calls skip the lock once the field is set.
     */
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = FragmentComponentManager(this)
                }
            }
        }

        return this.componentManager!!.generatedComponent()
    }

    /**
     * If the base context is null and contextInitialized is false, it returns null. Otherwise it
     * returns the wrapper, which keeps being returned after detach when contextInitialized was set
     * to true.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInitialized) {
            return null
        }
        initContext()
        return this.contextWrapper
    }

    /**
     * Wraps the default factory, so the viewModels() delegate above builds the view model through
     * Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * Runs only while no wrapper exists, so later calls keep the first wrapper and the first flag
     * value.
     */
    private fun initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.contextInitialized = AppUtils.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        // The injected flag limits this to one run per instance, even though both onAttach
        // overloads can run.
        if (!this.injected) {
            this.injected = true
            this.generatedComponent() as EmailEditFragmentComponent
        }
    }
    
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        // Throws IllegalStateException if a wrapper already exists and belongs to a different
        // activity.
        check(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper)  === activity) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        initContext()
        if (!injected) {
            injected = true
            generatedComponent() as EmailEditFragmentComponent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_email_edit, container, false)
        editEmail = view.findViewById(R.id.editEmail)
        emailInputLayout = view.findViewById(R.id.emailInputLayout)
        emailConfirmText = view.findViewById(R.id.emailConfirmText)
        getCodeButton = view.findViewById(R.id.buttonGetCode)

        // Passes the raw field text, without trimming.
        getCodeButton.setOnClickListener { viewModel.sendEmailCode(editEmail.text.toString()) }

        // Returns the result of requestFocus as whether the action was handled, and moves focus
        // away from the field.
        editEmail.setOnEditorActionListener { _, _, _ ->
            viewModel.onEmailNext()
            emailConfirmText.requestFocus()
        }

        // Any edit clears both the layout error and the view model's error state.
        editEmail.addTextChangedListener { emailInputLayout.error = null }

        editEmail.addTextChangedListener { viewModel.clearEmailError() }

        viewModel.getEmail().observe(viewLifecycleOwner, ProfileFieldObserver(this, 0))

        viewModel.getSaved().observe(viewLifecycleOwner, ProfileFieldObserver(this, 3))

        viewModel.getEmailError().observe(viewLifecycleOwner, ProfileFieldObserver(this, 2))

        // While loading, the field and the button are both disabled.
        viewModel.getLoading().observe(viewLifecycleOwner) { loading ->
            editEmail.isEnabled = !loading
            getCodeButton.isEnabled = !loading
        }
        viewModel.getLoading().observe(viewLifecycleOwner, ProfileFieldObserver(this, 1))

        viewModel.getInvalidEmail().observe(viewLifecycleOwner, ProfileFieldObserver(this, 4))

        // Only false sets an error, and it goes on the edit text itself, not on emailInputLayout.
        viewModel.getSameEmail().observe(viewLifecycleOwner) { if (!it) editEmail.error = getString(R.string.emailMatchesOld) }

        setHasOptionsMenu(true)
        emailConfirmText.requestFocus()

        return view
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment receive the Hilt wrapper context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The superclass result is returned no matter which branch runs.
        val result = super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            try {
                val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // If nothing has focus, currentFocus!! throws and the catch swallows it, so
                // navigation back still happens.
                inputMethodManager.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, 0)
            } catch (ignored: Exception) {
            }
            (requireParentFragment() as ProfileFragment).handleBack()
        } else {
            // Fires the editor action listener, which calls onEmailNext and moves focus.
            editEmail.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        return result
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

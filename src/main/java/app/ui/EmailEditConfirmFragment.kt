/*
 * Shows the screen where the user types the confirmation code for an e-mail change. Hilt's
 * component manager and a wrapped context are set up lazily on first attach. The view model is
 * created while the view is inflated, and its LiveData streams are observed with the view
 * lifecycle, so the observers end with the view. The home button hides the keyboard and returns
 * through the parent ProfileFragment's handleBack, so this fragment must sit inside a
 * ProfileFragment or the casts throw.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.screens.ProfileFragment
import app.settings.Settings
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.EmailEditConfirmFragmentViewModel
import ru.cyvezo.transport.utils.SettingsKeys
import ru.cyvezo.transport.utils.codeInputView.CodeInputView

class EmailEditConfirmFragment : Fragment(), dagger.hilt.internal.GeneratedComponentManager<Any> {

    var componentContext: android.content.ContextWrapper? = null
    var contextInjected: Boolean = false
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: dagger.hilt.android.internal.managers.FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Guards the component lookup in both onAttach overloads so it runs at most once per instance,
     * even when both are called.
     */
    var injected: Boolean = false

    val viewModel: EmailEditConfirmFragmentViewModel by viewModels()

    lateinit var descriptionText: TextView
    lateinit var descriptionStatus: TextView
    lateinit var codeInput: CodeInputView
    lateinit var confirmStatus: TextView
    lateinit var confirmButton: Button

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Double-checked locking: the first caller creates the FragmentComponentManager under
     * componentLock, the second check stops a thread that waited on the lock from creating another
     * one, and later calls skip the lock entirely.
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
     * Before attach the base context is null, and unless contextInjected was already set, null is
     * returned rather than building a wrapper around nothing.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !this.contextInjected) {
            return null
        }
        initComponentContext()
        return this.componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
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
        if (!this.injected) {
            this.injected = true
            val componentObj = generatedComponent()
            componentObj as EmailEditConfirmComponent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_email_edit_confirm, container, false)
        this.descriptionText = view.findViewById<TextView>(R.id.descriptionText) as TextView
        this.descriptionStatus = view.findViewById<TextView>(R.id.descriptionStatus) as TextView
        // Creates the view model before the subtitle is filled in
        viewModel
        // The subtitle's format argument is the value Base64Codec.getString returns for key
        // prf-email-new in the settings group of the current region; a null result is shown as
        // empty text.
        this.descriptionText.text =
            String.format(getString(R.string.emailChangeConfirmSubtitle),
                Base64Codec.getString(
                    SettingsKeys.getRegionalSettingsGroupName(Settings.regionGroupId),
                    "prf-email-new", "") ?: "")
        this.codeInput = view.findViewById<CodeInputView>(R.id.codeInputView) as CodeInputView
        this.codeInput.setOnEditorActionListener(ConfirmCodeEditorListener(this, 0))
        this.confirmButton = view.findViewById<Button>(R.id.buttonConfirm) as Button
        // INVISIBLE rather than GONE, so the hidden button still keeps its place in the layout.
        this.confirmButton.setVisibility(View.INVISIBLE)
        this.confirmButton.setOnClickListener(com.google.android.material.datepicker.e_2(this, 6))
        this.confirmStatus = view.findViewById<TextView>(R.id.confirmStatus) as TextView
        this.codeInput.listeners.add(FragmentHolder(this, 0))
        // The code field is focused as soon as the screen is built.
        this.codeInput.requestFocus()
        // Every observer is tied to viewLifecycleOwner, not the fragment, so none outlive a
        // destroyed view and a recreated view does not stack duplicate observers.
        this.viewModel.sending.observe(this.viewLifecycleOwner, ConfirmCodeObserver(this, 0))
        this.viewModel.loading.observe(this.viewLifecycleOwner, ConfirmCodeObserver(this, 1))
        this.viewModel.resendEnabled.observe(this.viewLifecycleOwner, ConfirmCodeObserver(this, 2))
        this.viewModel.sent.observe(this.viewLifecycleOwner, ConfirmCodeObserver(this, 3))
        this.viewModel.code.observe(this.viewLifecycleOwner,
            ConfirmCodeObserver(this, 4))
        this.viewModel.codeError.observe(this.viewLifecycleOwner,
            ConfirmCodeObserver(this, 5))
        // The code was accepted: back to the settings, which show the new address.
        this.viewModel.resendEnabled.observe(this.viewLifecycleOwner) { if (it == true) (requireParentFragment() as ProfileFragment).handleBack() }
        this.setHasOptionsMenu(true)
        return view
    }

    /**
     * Clones the inflater with a Hilt context wrapper so views inflated for this fragment see the
     * wrapped context.
     */
    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * The super call runs first and its result is returned unchanged; the home item additionally
     * triggers keyboard hiding and back navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = super.onOptionsItemSelected(item)
        if (item.getItemId() == android.R.id.home) {
            try {
                val inputMethodManager =
                    this.requireActivity().getSystemService("input_method") as InputMethodManager
                // With no focused view the !! throws, the empty catch absorbs it, and handleBack
                // below still runs.
                val focusedView = this.requireActivity().getCurrentFocus()
                inputMethodManager.hideSoftInputFromWindow(focusedView!!.getWindowToken(), 0)
            } catch (e: Exception) {
            }
            (this.requireParentFragment() as ProfileFragment).handleBack()
        }
        return result
    }

    /**
     * Focus is requested again on every resume, for example after returning from another app,
     * because onCreateView runs only when the view is built.
     */
    override fun onResume() {
        super.onResume()
        this.codeInput.requestFocus()
    }

    /**
     * Older Activity overload of onAttach; the condition passed along holds when no wrapper exists
     * yet or the wrapper's activity is the one now attaching, and the shared initComponentContext
     * and injected flag keep the work from repeating.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = this.componentContext
        androidx.work.impl.utils.futures.a_2.t(
            context == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        if (!this.injected) {
            this.injected = true
            val componentObj = this.generatedComponent()
            componentObj as EmailEditConfirmComponent
        }
    }
}

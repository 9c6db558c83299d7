/*
 * A screen where the user edits first and last name, with Hilt injection written out by hand.
 * ensureInjected builds the context wrapper once, and whichever onAttach runs first injects the
 * fragment through a lazily built, lock-guarded component manager. Both text fields post their
 * combined validity to the view model's formValid, which enables the save button. Save runs on a
 * click or on Enter in the last-name field and passes trimmed names to the view model. Observers
 * turn the view model's error and loading flags into activity error calls and a tagged loader
 * dialog.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.utils.futures.a_2
import androidx.work.impl.utils.i_2
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import net.payiq.ekarta.R
import app.screens.ProfileFragment
import ru.cyvezo.transport.fragment.PersonalEditFragmentViewModel
import ru.cyvezo.transport.activity.NewMainActivity

class PersonalEditFragment : Fragment(), GeneratedComponentManager<Any?> {

    /**
     * Resolved on first getViewModel call, using this fragment's defaultViewModelProviderFactory
     * as overridden below.
     */
    private val viewModelLazy: Lazy<PersonalEditFragmentViewModel> = viewModels<PersonalEditFragmentViewModel>()
    private var contextWrapper: ContextWrapper? = null
    /**
     * Set when the wrapper is first built; getContext still returns the wrapper when this is true
     * even after super.getContext() turns null.
     */
    private var injected = false
    private val componentLock: Any
    /**
     * Shared by both onAttach overloads so injection runs once per instance, whichever is called
     * first.
     */
    private var injectionDone: Boolean
    lateinit var editFirstName: TextInputEditText
    lateinit var editLastName: TextInputEditText
    lateinit var buttonSave: Button

    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built manager from
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    init {
        componentLock = Any()
        injectionDone = false
    }
    /**
     * Only the first call builds the wrapper; later calls keep it, which is why onAttach(Activity)
     * checks it still belongs to the same activity.
     */
    fun ensureInjected() {
        if (contextWrapper == null) {

            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            injected = a_2.J(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureInjected()
        // androidx Fragment.onAttach(Context) also calls onAttach(Activity) when hosted by an
        // activity, so without the flag the fragment would be injected twice.
        if (!injectionDone) {
            injectionDone = true
            (generatedComponent() as PersonalEditFragmentInjector).injectPersonalEditFragment(this)

        }


    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // The condition passes when no wrapper exists yet or the wrapper's activity is this same
        // activity instance.
        a_2.t(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureInjected()
        if (!injectionDone) {
            injectionDone = true
            (generatedComponent() as PersonalEditFragmentInjector).injectPersonalEditFragment(this)

        }


    }


    /**
     * Double-checked creation: the outer check skips locking once built, the inner one stops two
     * threads each creating a manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {



                    componentManager = FragmentComponentManager(this)

                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return i_2.I(this, super.defaultViewModelProviderFactory)
    }

    /**
     * Views inflated by this fragment get the Hilt wrapper as their context rather than the raw
     * activity.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val result = super.onGetLayoutInflater(savedInstanceState)
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this))
    }


    /**
     * Returns null when detached and not yet marked injected; otherwise it returns the wrapper,
     * not the base context.
     */
    override fun getContext(): Context? {

        var result: ContextWrapper? = null
        if (super.getContext() != null || injected) {

            ensureInjected()
            result = contextWrapper
        }

        return result
    }


    fun getViewModel(): PersonalEditFragmentViewModel {

        return viewModelLazy.value

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.fragment_personal_edit, container, false)

        editFirstName = v.findViewById(R.id.editFirstName)
        editLastName = v.findViewById(R.id.editSecondName)
        val firstNameLayout: TextInputLayout = v.findViewById(R.id.firstNameInputLayout)
        val lastNameLayout: TextInputLayout = v.findViewById(R.id.secondNameInputLayout)
        buttonSave = v.findViewById(R.id.buttonSave)
        // IME actions without a key event give `event` null and map to 0, so only a real Enter key
        // (keyCode 66) saves; returning false leaves default editor handling in place.
        editLastName.setOnEditorActionListener(TextView.OnEditorActionListener { tv, actionId, event ->
            if ((event?.keyCode ?: 0) == KeyEvent.KEYCODE_ENTER) {

                save()
            }


            false

        })
        buttonSave.setOnClickListener { save() }
        editFirstName.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // postValue delivers on the main thread later; several posts before delivery
                // collapse to the last value.
                getViewModel().formValid.postValue(validationFull())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        editLastName.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                getViewModel().formValid.postValue(validationFull())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        getViewModel().formValid.observe(viewLifecycleOwner, Observer {
            buttonSave.isEnabled = it
        })

        // The error is shown only when the host is NewMainActivity; any other host ignores it.
        getViewModel().isErrorAuth.observe(viewLifecycleOwner, Observer {
            if (it) {
                if (requireActivity() is NewMainActivity) {
                    (requireActivity() as NewMainActivity).showUnauthorizedError.invoke()
                }
            }
        })

        getViewModel().isConnectionBad.observe(viewLifecycleOwner, Observer {
            if (it) {

                if (requireActivity() is NewMainActivity) {
                    (requireActivity() as NewMainActivity).showErrorConnection()
                }

            }
        })

        // true shows a loader under the tag "loader"; false dismisses the fragment found by that
        // tag, if any.
        getViewModel().phoneValid.observe(viewLifecycleOwner, Observer {
            if (it) {
                LoaderFragment().show(childFragmentManager, "loader")
            } else {
                val fr = childFragmentManager.findFragmentByTag("loader")
                if (fr != null) {
                    (fr as LoaderFragment).dismiss()
                }
            }
        })

        // The stored names fill the fields once loaded; a failed load or save shows its error; a
        // finished edit closes the screen, an unfinished one hides the loader.
        getViewModel().isSaving.observe(viewLifecycleOwner, ProfileFragmentObserver(this, 1))
        getViewModel().saveResult.observe(viewLifecycleOwner, ProfileFragmentObserver(this, 3))
        getViewModel().nameValid.observe(viewLifecycleOwner, ProfileFragmentObserver(this, 2))
        // Without this, the home item never reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
        return v
    }

    /**
     * Re-validates because Enter can trigger save while a field is blank. Names are trimmed, so "
     * Ann " is sent as "Ann".
     */
    private fun save() {

        if (validationFull()) {

            val first = editFirstName.text.toString().trim()
            val last = editLastName.text.toString().trim()


            getViewModel().save(first, last);
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            try {
                val imm: InputMethodManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // When nothing has focus, `!!` throws and the catch skips hiding the keyboard, but
                // back handling still runs.
                imm.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, 0)
            } catch (e: Exception) {

            }

            (requireParentFragment() as ProfileFragment).handleBack()

        }
        // The superclass result is returned even for home, not true.
        return result
    }

    /**
     * Both fields need a non-whitespace character: "Ann" with "  " gives false.
     */
    private fun validationFull(): Boolean {
        return (editFirstName.text.toString().isNotBlank() && editLastName.text.toString().isNotBlank())
    }

    companion object {
        /** The value NameTextWatcher reads before validating the names. */
        const val INITIAL_VALUE: Int = 0
    }

}

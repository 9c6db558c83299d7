/*
 * Shows a feedback form and wires it to FeedbackFragmentViewModel: onCreateView binds the views,
 * attaches click listeners and text watchers built from this fragment plus an index, and observes
 * the view model's LiveData for errors, loading and results. The fragment also takes part in Hilt
 * injection, wrapping its context and layout inflater with FragmentComponentManager and creating
 * the component provider lazily under a lock. Field text and the from-main-screen flag are saved
 * in onSaveInstanceState and put back in onCreate and onViewStateRestored. A chosen photo is kept
 * as raw bytes and shown scaled in a preview, and the subject is picked in a bottom sheet whose
 * callback is reattached after recreation.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.callbacks.CallbackDispatcher
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.screens.ViewModelCreationExtrasProducer
import app.screens.ViewModelFactoryLambda
import app.screens.ViewModelStoreLambda
import app.settings.FeatureFlags
import app.settings.Settings
import app.store.LazyInitializer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Arrays
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.FeedbackFragmentViewModel

/** Feedback form: subject, card number, e-mail, message and an optional photo. */
class FeedbackFragment(isFromMainScreen: Boolean) : Fragment(), GeneratedComponentManager<Any> {
    /**
     * The framework recreates fragments through the no-argument constructor, so a restored
     * instance starts with false and takes the saved flag back in onCreate.
     */
    constructor() : this(false)

    /**
     * Chooses where navigateBack and the home menu item lead: the main screen when true, otherwise
     * up; only onCreate changes it, from saved state.
     */
    var isFromMainScreen: Boolean = isFromMainScreen
        private set

    lateinit var themeInputLayout: TextInputLayout
    lateinit var cardNumberInputLayout: TextInputLayout
    lateinit var emailInputLayout: TextInputLayout
    lateinit var messageInputLayout: TextInputLayout
    lateinit var photoIcon: ImageView
    lateinit var photoPreview: ImageView
    lateinit var photoText: TextView
    /**
     * Cleared on every onResume.
     */
    var resetPending: Boolean = false
    /**
     * Raw bytes of the photo last passed to showPhoto.
     */
    var photoBytes: ByteArray? = null
    /**
     * Created once by initComponentContext; getContext returns it.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Set together with componentContext; getContext returns null only when this is false and the
     * framework has no context.
     */
    var componentInjected: Boolean = false

    /**
     * Volatile so the unlocked first check in generatedComponent sees a manager written under
     * componentLock by another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    lateinit var rootView: View
    var themeDialog: ThemesBottomSheetFragment? = null
    lateinit var dialogFragmentManager: FragmentManager
    lateinit var editTheme: TextInputEditText
    lateinit var editCardNumber: TextInputEditText
    lateinit var themeSelector: ImageView
    lateinit var editEmail: TextInputEditText
    lateinit var editMessage: TextInputEditText
    val componentLock: Any = Any()
    /**
     * Lets the component lookup in onAttach run at most once, although both onAttach overloads may
     * run for one attach.
     */
    var injectionDone: Boolean = false
    /**
     * Created on first read of viewModel, with store, factory and creation extras all taken from
     * the lazily resolved owner.
     */
    val viewModelLazy: Lazy<FeedbackFragmentViewModel>
    /**
     * Starts empty and is handed to each subject sheet that showThemeDialog creates.
     */
    var themeOptions: List<String>
    var firstLoad: Boolean

    init {
        // LazyThreadSafetyMode.NONE does no locking, so the owner must first be read from one
        // thread only.
        val ownerProducer = FragmentOwnerProducer(this, 8)
        val owner = lazy(LazyThreadSafetyMode.NONE, LazyInitializer(ownerProducer, 12))
        viewModelLazy = createViewModelLazy(
            FeedbackFragmentViewModel::class,
            ViewModelStoreLambda(owner, 11),
            ViewModelFactoryLambda(owner, 11),
            ViewModelCreationExtrasProducer(this, owner, 11)
        )
        themeOptions = emptyList()
        firstLoad = true
    }

    override fun generatedComponent(): Any {
        // Double-checked creation of the component provider.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // The non-null assertion cannot fail here, because both paths above leave the manager set.
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // When the framework has no context but componentInjected is true, the existing wrapper is
        // returned instead of null.
        if (super.getContext() == null && !componentInjected) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    fun initComponentContext() {
        // The wrapper is built only once; later calls keep the first wrapper even if the fragment
        // attaches again.
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = FragmentComponentManager.createContextWrapper(context, this)
            componentInjected = androidx.work.impl.utils.futures.a_2.J(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        // Flag set before the lookup, so a second onAttach call skips it.
        if (!injectionDone) {
            injectionDone = true
            (generatedComponent() as ProfileRepository).javaClass
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        // The condition passed with the message holds only when no wrapper exists yet or the
        // wrapper's activity is the one now attaching.
        androidx.work.impl.utils.futures.a_2.t(
            current == null || FragmentComponentManager.findActivity(current) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        if (!injectionDone) {
            injectionDone = true
            (generatedComponent() as ProfileRepository).javaClass
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // The framework's default factory is passed through i_2.I together with this fragment.
        return androidx.work.impl.utils.i_2.I(this, super.defaultViewModelProviderFactory)
    }

    val viewModel: FeedbackFragmentViewModel
        get() = viewModelLazy.value

    fun showPhoto(bytes: ByteArray) {
        // Wrapped in try so a missing or different host activity does not stop the photo from
        // being shown.
        try {
            (activity as NewMainActivity).hideProgress()
        } catch (e: Exception) {
        }
        photoBytes = bytes
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val width = bitmap.width
        val height = bitmap.height
        val scaledWidth: Float
        val scaledHeight: Float
        // Fit the longer side of the photo into the preview.
        if (width > height) {
            scaledWidth = photoPreview.width.toFloat()
            scaledHeight = scaledWidth / width * height
        } else {
            scaledHeight = photoPreview.height.toFloat()
            scaledWidth = width * (scaledHeight / height)
        }
        photoPreview.visibility = View.VISIBLE
        photoIcon.visibility = View.INVISIBLE
        photoPreview.setImageBitmap(Bitmap.createScaledBitmap(bitmap, scaledWidth.toInt(), scaledHeight.toInt(), false))
        photoText.text = getString(R.string.feedbackDeletePhoto)
        // From now on a tap on the text is handled by listener index 0 instead of the index 5 set
        // in onCreateView.
        photoText.setOnClickListener(FeedbackClickListener(this, 0))
    }

    fun showThemeDialog(subject: String) {
        val options = themeOptions
        val height = rootView.height
        // The sheet receives the root view's height and the current options, and is kept in
        // themeDialog so it stays reachable.
        val dialog = ThemesBottomSheetFragment(subject, height, options)
        themeDialog = dialog
        dialog.callback = CallbackDispatcher(this, 17)
        // Shown in the child fragment manager, so onCreate can find the sheet among
        // childFragmentManager.fragments after recreation; onCreateView must run first so
        // dialogFragmentManager is set.
        dialog.show(dialogFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Falls back to the constructor value when the key is absent.
            isFromMainScreen = savedInstanceState.getBoolean("fromMainScreenFeedback", isFromMainScreen)
            // A restored subject sheet picks for this form, which closes it, as a new one does.
            themeDialog = childFragmentManager.fragments.firstOrNull { it is ThemesBottomSheetFragment } as ThemesBottomSheetFragment?
            themeDialog?.callback = CallbackDispatcher(this, 17)
        }
    }

    override fun onResume() {
        super.onResume()
        resetPending = false
    }

    fun navigateBack() {
        if (isFromMainScreen) {
            (activity as NewMainActivity).showMainScreen()
        } else {
            (activity as NewMainActivity).navigateUp()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with the component wrapper gives inflated views that wrapper as
        // their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Assigned here, so showThemeDialog is usable only after the view exists.
        dialogFragmentManager = childFragmentManager
        val view = inflater.inflate(R.layout.fragment_feedback, container, false)
        rootView = view.findViewById(R.id.fragmentRoot)
        editTheme = view.findViewById(R.id.editTheme)
        themeInputLayout = view.findViewById(R.id.themeInputLayout)
        themeSelector = view.findViewById(R.id.themeSelector)
        // Starts with the prompt text; onViewStateRestored replaces it when a saved subject
        // exists, and one always does after onSaveInstanceState.
        editTheme.setText(resources.getString(R.string.feedbackSelectSubject))
        editTheme.setOnClickListener(FeedbackClickListener(this, 1))
        themeInputLayout.setOnClickListener(FeedbackClickListener(this, 2))
        themeSelector.setOnClickListener(FeedbackClickListener(this, 3))
        editCardNumber = view.findViewById(R.id.editCardNumber)
        cardNumberInputLayout = view.findViewById(R.id.cardNumberInputLayout)
        editEmail = view.findViewById(R.id.editEmail)
        emailInputLayout = view.findViewById(R.id.emailInputLayout)
        // E-mail is prefilled from Settings.getState() and may be overwritten by saved text.
        editEmail.setText(Settings.getState())
        editMessage = view.findViewById(R.id.editMessage)
        messageInputLayout = view.findViewById(R.id.messageInputLayout)
        view.findViewById<Button>(R.id.buttonSend).setOnClickListener(FeedbackClickListener(this, 4))
        photoIcon = view.findViewById(R.id.addPhotoIcon)
        photoPreview = view.findViewById(R.id.addPhotoPreview)
        photoText = view.findViewById(R.id.addPhotoText)
        photoText.setOnClickListener(FeedbackClickListener(this, 5))
        photoIcon.setOnClickListener(FeedbackClickListener(this, 6))
        viewModel.emailError.observe(viewLifecycleOwner, MainFragmentObserver2(this, 4))
        viewModel.messageError.observe(viewLifecycleOwner, MainFragmentObserver2(this, 5))
        viewModel.cardNumberError.observe(viewLifecycleOwner, MainFragmentObserver2(this, 6))
        viewModel.subjectError.observe(viewLifecycleOwner, MainFragmentObserver2(this, 7))
        if (!viewModel.allowedLengths.isEmpty()) {
            // Limit the length of the card number input.
            val maxLength = FeatureFlags.getNamespaces().maxOrNull()
            val filter: InputFilter.LengthFilter
            // If the largest namespace value is over 12 it is the limit itself, e.g. 16 gives 16;
            // otherwise, with 12 and a longest allowed length of 9, the limit is ceil(9/3)+12-1 =
            // 14.
            if (maxLength != null && maxLength > 12) {
                filter = InputFilter.LengthFilter(maxLength)
            } else {
                val base = maxLength!!.toDouble()
                val longest = viewModel.allowedLengths.maxOrNull()!!
                val limit = (Math.ceil(longest.toDouble() / 3) + base - 1).toInt()
                filter = InputFilter.LengthFilter(limit)
            }
            val filters = editCardNumber.filters
            val length = filters.size
            // Appends to the existing filters instead of replacing them, so filters set by the
            // layout still apply.
            val newFilters = Arrays.copyOf(filters, length + 1)
            newFilters[length] = filter
            editCardNumber.filters = newFilters
        }
        // Two watchers on the card number run on each change, index 3 first, then index 0.
        editCardNumber.addTextChangedListener(InputTextWatcher(this, 3))
        editCardNumber.addTextChangedListener(InputTextWatcher(this, 0))
        editEmail.addTextChangedListener(InputTextWatcher(this, 1))
        editMessage.addTextChangedListener(InputTextWatcher(this, 2))
        viewModel.isLoading.observe(viewLifecycleOwner, MainFragmentObserver2(this, 0))
        viewModel.feedbackStatus.observe(viewLifecycleOwner, MainFragmentObserver2(this, 1))
        viewModel.submitResult.observe(viewLifecycleOwner, MainFragmentObserver2(this, 2))
        viewModel.feedbackSent.observe(viewLifecycleOwner, MainFragmentObserver2(this, 3))
        // Needed for onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true)
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled = super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            try {
                val manager = requireActivity().getSystemService("input_method") as InputMethodManager
                // When nothing has focus the assertion throws, the catch skips hiding the
                // keyboard, and navigation below still happens.
                val currentFocus = requireActivity().currentFocus!!
                manager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            } catch (e: Exception) {
            }
            if (isFromMainScreen) {
                (activity as NewMainActivity).showMainScreen()
            } else {
                (activity as NewMainActivity).navigateUp()
            }
        }
        // The super result is returned even when home was handled here.
        return handled
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putBoolean("fromMainScreenFeedback", isFromMainScreen)
        // Empty fields are not saved, so restore leaves them untouched; the subject is always
        // saved, even when it is still the prompt.
        if (editMessage.text.toString().isNotEmpty()) {
            state.putString("messageFeedback", editMessage.text.toString())
        }
        if (editEmail.text.toString().isNotEmpty()) {
            state.putString("emailFeedback", editEmail.text.toString())
        }
        if (editCardNumber.text.toString().isNotEmpty()) {
            state.putString("numberFeedback", editCardNumber.text.toString())
        }
        state.putString("subjectFeedback", editTheme.text.toString())
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Runs after onCreateView, so saved text overrides the defaults set there; each setText
        // also fires the text watchers attached there.
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("messageFeedback")) {
                editMessage.setText(savedInstanceState.getString("messageFeedback"))
            }
            if (savedInstanceState.containsKey("emailFeedback")) {
                editEmail.setText(savedInstanceState.getString("emailFeedback"))
            }
            if (savedInstanceState.containsKey("numberFeedback")) {
                editCardNumber.setText(savedInstanceState.getString("numberFeedback"))
            }
            if (savedInstanceState.containsKey("subjectFeedback")) {
                editTheme.setText(savedInstanceState.getString("subjectFeedback"))
            }
        }
    }
}

package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import app.bridge.AppUtils
import app.screens.HiltBaseFragment
import app.screens.KeyboardLayoutListener
import app.screens.ViewModelCreationExtrasProducer
import app.screens.ViewModelFactoryLambda
import app.screens.ViewModelStoreLambda
import app.store.LazyInitializer
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.InfoViewModel
import ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel

class SignupEmailFragment: HiltBaseFragment(6) {
    /**
     * The owner lazy uses NONE, so it is not synchronized and must be first read from the main
     * thread.
     */
    val signupViewModel: SignupEmailFragmentViewModel by run {
        // The view model owner is resolved lazily on first access
        val owner = lazy(LazyThreadSafetyMode.NONE, LazyInitializer(FragmentProducer(this, 15), 29))
        AppUtils.createViewModelLazy(this,
            SignupEmailFragmentViewModel::class,
            ViewModelStoreLambda(owner, 28),
            ViewModelFactoryLambda(owner, 28),
            ViewModelCreationExtrasProducer(this, owner, 28)
        )
    }
    val infoViewModel: InfoViewModel by AppUtils.createViewModelLazy(this,
        InfoViewModel::class,
        FragmentProducer(this, 13),
        MapViewModelFactory(this, 22),
        FragmentProducer(this, 14)
    )
    lateinit var rootView: View
    lateinit var logoImage: ImageView
    lateinit var scrollView: ScrollView
    lateinit var helloText: TextView
    lateinit var emailInputLayout: com.google.android.material.textfield.TextInputLayout
    lateinit var editEmail: com.google.android.material.textfield.TextInputEditText
    lateinit var getCodeButton: Button
    lateinit var offerText: TextView
    lateinit var offerErrorText: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is ignored; this fragment inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view.
        val rootView = inflater.inflate(R.layout.fragment_signup_email, container, false)
        helloText = rootView.findViewById(R.id.helloText)
        logoImage = rootView.findViewById(R.id.logoImage)
        scrollView = rootView.findViewById(R.id.scrollViewContainer)
        // The property holds the inner root view, while the inflated view in the local is what
        // gets returned.
        this.rootView = rootView.findViewById(R.id.root)
        // Needs rootView assigned just above; the listener is added on every onCreateView.
        this.rootView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this, 4))
        emailInputLayout = rootView.findViewById(R.id.mailInputLayout)
        editEmail = rootView.findViewById(R.id.editEmail)
        editEmail.setOnEditorActionListener(KeyboardManager(this, 5))
        editEmail.addTextChangedListener(EmailCardTextWatcher(this, 0))
        // Checkbox state is reported through this listener only; the checkbox view is not kept.
        rootView.findViewById<CheckBox>(R.id.offerCheckBox).setOnCheckedChangeListener(com.google.android.material.chip.a_2(this, 2))
        offerErrorText = rootView.findViewById(R.id.offerError)
        offerText = rootView.findViewById(R.id.offerText)
        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // re-added on the next onCreateView without piling up.
        infoViewModel.title.observe(viewLifecycleOwner, AuthState(this, 6))
        signupViewModel.emailText.observe(viewLifecycleOwner, AuthState(this, 7))
        // getCodeButton is assigned before the loading and button-state observers that update it
        // are registered.
        getCodeButton = rootView.findViewById(R.id.buttonGetCode)
        getCodeButton.setOnClickListener(com.google.android.material.datepicker.e_2(this, 17))
        signupViewModel.loading.observe(viewLifecycleOwner, AuthState(this, 8))
        signupViewModel.isButtonEnabled.observe(viewLifecycleOwner, AuthState(this, 9))
        signupViewModel.emailError.observe(viewLifecycleOwner, AuthState(this, 10))
        signupViewModel.offerError.observe(viewLifecycleOwner, AuthState(this, 11))
        signupViewModel.codeSent.observe(viewLifecycleOwner, AuthState(this, 0))
        signupViewModel.errorMessage.observe(viewLifecycleOwner, AuthState(this, 1))
        // This observer receives the guideline itself, not the fragment, and sets its percent from
        // the view model.
        signupViewModel.descriptionGuidePercent.observe(
            viewLifecycleOwner,
            KeyboardOptions(rootView.findViewById<Guideline>(R.id.descriptionGuide), 1)
        )
        signupViewModel.greeting.observe(viewLifecycleOwner, AuthState(this, 2))
        signupViewModel.logoVisible.observe(viewLifecycleOwner, AuthState(this, 3))
        signupViewModel.offerAccepted.observe(viewLifecycleOwner, AuthState(this, 4))
        infoViewModel.isLoading.observe(viewLifecycleOwner, AuthState(this, 5))
        return rootView
    }
}

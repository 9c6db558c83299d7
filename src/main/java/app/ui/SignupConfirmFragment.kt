package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import net.payiq.ekarta.R
import app.screens.HiltBaseFragment
import app.screens.KeyboardLayoutListener
import ru.cyvezo.transport.activity.SignupFragment
import ru.cyvezo.transport.fragment.BannersViewModel
import ru.cyvezo.transport.fragment.FaqViewModel
import ru.cyvezo.transport.fragment.InfoViewModel
import ru.cyvezo.transport.fragment.NewsViewModel
import ru.cyvezo.transport.fragment.ProfileViewModel
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.fragment.ServicesViewModel
import ru.cyvezo.transport.fragment.SignupConfirmFragmentViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.utils.codeInputView.CodeInputView

/**
 * Confirmation-code step of signup. parentFragment is cast to SignupFragment, so any other parent
 * throws ClassCastException.
 */
class SignupConfirmFragment() : HiltBaseFragment(5) {
    /**
     * This is the only view model scoped to this fragment. The rest live in the parent's store and
     * are shared with other children of that parent.
     */
    val signupConfirmViewModel : SignupConfirmFragmentViewModel by viewModels<SignupConfirmFragmentViewModel>()
    /**
     * The extras are built fresh with only the application key. They lack the saved-state keys, so
     * a view model here that asks for a SavedStateHandle cannot be created by the default factory.
     * The same holds for each lazy below, and each one is created only on first access.
     */
    private val regionMapViewModel : RegionMapViewModel by createViewModelLazy(
        RegionMapViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras()
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    private val faqViewModel : FaqViewModel by createViewModelLazy(
        FaqViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras()
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    private val newsViewModel : NewsViewModel by createViewModelLazy(
        NewsViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras()
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    private val infoViewModel : InfoViewModel by createViewModelLazy(
        InfoViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras()
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    private val bannersViewModel : BannersViewModel by createViewModelLazy(
        BannersViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras()
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    private val servicesViewModel : ServicesViewModel by createViewModelLazy(
        ServicesViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras()
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    private val profileViewModel : ProfileViewModel by createViewModelLazy(
        ProfileViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras()
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    private val virtualCardViewModel : VirtualCardViewModel by createViewModelLazy(
        VirtualCardViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras()
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    /**
     * Cleared only on the path that finishes signup. The continue path leaves it true.
     */
    private var confirmPending = true
    private lateinit var logoImage: ImageView
    private lateinit var scrollView: ScrollView
    private lateinit var rootView: View
    private lateinit var descriptionText: TextView
    private lateinit var descriptionStatus: TextView
    private lateinit var codeInputView: CodeInputView
    private lateinit var buttonConfirm: Button
    private lateinit var confirmStatus: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(
            R.layout.fragment_signup_confirm,
            container,
            false
        )

        logoImage = view.findViewById<ImageView>(R.id.logoImage)


        scrollView = view.findViewById<ScrollView>(R.id.scrollViewContainer)
        rootView = view.findViewById<View>(R.id.root)

        // Called on every global layout pass of the root, which includes keyboard show and hide.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener(
                this,
                3
            )
        )


        descriptionText = view.findViewById(R.id.descriptionText)
        descriptionStatus = view.findViewById(R.id.descriptionStatus)
        // All observers are bound to viewLifecycleOwner, so they stop at onDestroyView and never
        // touch views from an earlier inflation. The lateinit view fields are reassigned on each
        // onCreateView.
        signupConfirmViewModel.descriptionState.observe(
            viewLifecycleOwner,
            SignupObserver(this, 3)
        )

        codeInputView = view.findViewById(R.id.codeInputView)
        // The keyboard action on the code field is routed through this listener as well as the
        // button.
        codeInputView.setOnEditorActionListener(ConfirmCodeEditorListener(this, 1))
        buttonConfirm = view.findViewById(R.id.buttonConfirm)
        // INVISIBLE keeps the button's space in the layout, so the screen does not shift when it
        // appears.
        buttonConfirm.visibility = View.INVISIBLE
        buttonConfirm.setOnClickListener(View.OnClickListener {
            proceedAfterConfirm()

        })
        confirmStatus = view.findViewById(R.id.confirmStatus)
        // Added to the freshly inflated view each time, so listeners do not pile up on one
        // instance.
        codeInputView.codeListeners.add(FragmentHolder(this, 1))
        // Focus is requested again in onResume, so the code field regains it after the screen
        // returns.
        codeInputView.requestFocus()
        signupConfirmViewModel.codeInputState.observe(
            viewLifecycleOwner,
            SignupObserver(this, 4)
        )
        signupConfirmViewModel.confirmButtonState.observe(
            viewLifecycleOwner,
            SignupObserver(this, 5)
        )
        signupConfirmViewModel.errorMessage.observe(
            viewLifecycleOwner,
            SignupObserver(this, 6)
        )
        signupConfirmViewModel.successMessage.observe(
            viewLifecycleOwner,
            SignupObserver(
                this,
                7
            )
        )
        signupConfirmViewModel.resendState.observe(
            viewLifecycleOwner,
            SignupObserver(this, 8)
        )
        signupConfirmViewModel.timerState.observe(
            viewLifecycleOwner,
            SignupObserver(this, 9)
        )
        signupConfirmViewModel.statusMessage.observe(
            viewLifecycleOwner,
            SignupObserver(this, 10)
        )
        signupConfirmViewModel.loadingState.observe(
            viewLifecycleOwner,
            SignupObserver(this, 0)
        )
        signupConfirmViewModel.clearCodeEvent.observe(
            viewLifecycleOwner,
            SignupObserver(this, 1)
        )
        signupConfirmViewModel.completionEvent.observe(
            viewLifecycleOwner,
            SignupObserver(this, 2)
        )
        val descriptionGuide = view.findViewById<Guideline>(R.id.descriptionGuide)
        // The description guideline's position follows the view model instead of a fixed layout
        // value.
        signupConfirmViewModel.guidePercent.observe(
            viewLifecycleOwner,
            PercentObserver(
                descriptionGuide, 0
            )
        )
        return view
    }




    override fun onResume() {
        super.onResume()
        codeInputView.requestFocus()
    }

    /**
     * Signup finishes only when neither the card flow nor the region flow flag is true. A null
     * flag counts as not in that flow.
     */
    fun proceedAfterConfirm() {
        if (virtualCardViewModel.isCardSignupFlow.value != true && regionMapViewModel.isRegionSignupFlow.value != true) {
            confirmPending = false
            (parentFragment as SignupFragment).finishSignup()
        } else {
            (parentFragment as SignupFragment).continueSignup()
        }
    }

}

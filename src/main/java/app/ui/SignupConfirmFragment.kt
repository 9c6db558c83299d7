/*
 * Shows the sign-up step where the user enters a confirmation code, and wires its widgets to the
 * confirm view model. onCreateView looks up the views and routes both the keyboard's editor action
 * and the confirm button through the same kind of confirm listener. It then observes each LiveData
 * of that view model with its own observer bound to the view's lifecycle. The fragment must sit
 * inside a SignupFragment: its shared view models come from that parent's store or the activity's,
 * and proceedAfterConfirm hands control back to the parent.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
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
import app.screens.SignupFragment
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
 * The no-argument constructor lets the framework recreate the fragment.
 */
class SignupConfirmFragment() : HiltBaseFragment(5) {
    /**
     * This is the only view model scoped to this fragment. The region and card ones live in the parent's
     * store and are shared with other children of that parent; the content ones (profile, FAQ, news, info,
     * banners, services) are the activity's, which home shows.
     */
    val signupConfirmViewModel : SignupConfirmFragmentViewModel by viewModels<SignupConfirmFragmentViewModel>()
    /**
     * The extras are the parent's (with its saved-state keys, which the Hilt factory needs) and the
     * application key. The same holds for each lazy below, and each one is created only on first access.
     */
    val regionMapViewModel : RegionMapViewModel by createViewModelLazy(
        RegionMapViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras(requireParentFragment().defaultViewModelCreationExtras)
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    /**
     * Each producer calls requireParentFragment, which throws without a parent, so first access
     * must happen while the fragment is attached inside its parent. This one is kept in the
     * activity's store, so any fragment of that activity asking for the same class there gets the
     * same instance.
     */
    val faqViewModel : FaqViewModel by createViewModelLazy(
        FaqViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras(requireParentFragment().defaultViewModelCreationExtras)
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    val newsViewModel : NewsViewModel by createViewModelLazy(
        NewsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras(requireParentFragment().defaultViewModelCreationExtras)
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    val infoViewModel : InfoViewModel by createViewModelLazy(
        InfoViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras(requireParentFragment().defaultViewModelCreationExtras)
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    val bannersViewModel : BannersViewModel by createViewModelLazy(
        BannersViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras(requireParentFragment().defaultViewModelCreationExtras)
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    val servicesViewModel : ServicesViewModel by createViewModelLazy(
        ServicesViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras(requireParentFragment().defaultViewModelCreationExtras)
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    val profileViewModel : ProfileViewModel by createViewModelLazy(
        ProfileViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras(requireParentFragment().defaultViewModelCreationExtras)
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    val virtualCardViewModel : VirtualCardViewModel by createViewModelLazy(
        VirtualCardViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore },
        extrasProducer = {
            var factory = MutableCreationExtras(requireParentFragment().defaultViewModelCreationExtras)
            factory[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = requireActivity().application
            factory
        },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )
    /**
     * True from creation until proceedAfterConfirm runs. It is not saved, so a recreated fragment
     * starts pending again.
     */
    var confirmPending = true
    lateinit var logoImage: ImageView
    lateinit var scrollView: ScrollView
    lateinit var rootView: View
    lateinit var descriptionText: TextView
    lateinit var descriptionStatus: TextView
    lateinit var codeInputView: CodeInputView
    lateinit var confirmButton: Button
    lateinit var confirmStatus: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base call's result is discarded and this fragment always inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(
            R.layout.fragment_signup_confirm,
            container,
            false
        )

        logoImage = view.findViewById<ImageView>(R.id.logoImage)


        scrollView = view.findViewById<ScrollView>(R.id.scrollViewContainer)
        rootView = view.findViewById<View>(R.id.root)

        // The listener is built with this fragment and added to the root's global layout events,
        // so it is called on each layout pass of the view tree.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardLayoutListener(
                this,
                3
            ).removedWithView(this)
        )


        descriptionText = view.findViewById(R.id.descriptionText)
        descriptionStatus = view.findViewById(R.id.descriptionStatus)
        // Every observer here is bound to viewLifecycleOwner. It stops when the view is destroyed,
        // and a new one is added with each new view instead of piling up on the old one.
        signupConfirmViewModel.emailLiveData.observe(
            viewLifecycleOwner,
            SignupObserver3(this, 3)
        )

        codeInputView = view.findViewById(R.id.codeInputView)
        // The button's click builds a fresh listener of the same kind and passes IME_ACTION_DONE,
        // so a click takes the same path as the keyboard's Done key.
        codeInputView.setOnEditorActionListener(ConfirmCodeEditorListener(this, 1))
        confirmButton = view.findViewById(R.id.buttonConfirm)
        // Starts invisible each time the view is created, and nothing in this method shows it
        // again.
        confirmButton.visibility = View.INVISIBLE
        confirmButton.setOnClickListener(View.OnClickListener {
            ConfirmCodeEditorListener(this, 1).onEditorAction(EditorInfo.IME_ACTION_DONE)

        })
        confirmStatus = view.findViewById(R.id.confirmStatus)
        codeInputView.codeListeners.add(FragmentHolder(this, 1))
        codeInputView.requestFocus()
        signupConfirmViewModel.siginupLoadLive.observe(
            viewLifecycleOwner,
            SignupObserver3(this, 4)
        )
        signupConfirmViewModel.serverErrorLive.observe(
            viewLifecycleOwner,
            SignupObserver3(this, 5)
        )
        signupConfirmViewModel.errorBubbleLive.observe(
            viewLifecycleOwner,
            SignupObserver3(this, 6)
        )
        signupConfirmViewModel.successConfirmLive.observe(
            viewLifecycleOwner,
            SignupObserver3(
                this,
                7
            )
        )
        signupConfirmViewModel.codeComplete.observe(
            viewLifecycleOwner,
            SignupObserver3(this, 8)
        )
        signupConfirmViewModel.isErrorAuth.observe(
            viewLifecycleOwner,
            SignupObserver3(this, 9)
        )
        signupConfirmViewModel.logoVisibility.observe(
            viewLifecycleOwner,
            SignupObserver3(this, 10)
        )
        // Each SignupObserver3 receives this fragment and a different index, one per observed
        // LiveData, so one class handles every value observed on this screen.
        signupConfirmViewModel.logoDrawableRes.observe(
            viewLifecycleOwner,
            SignupObserver3(this, 0)
        )
        signupConfirmViewModel.logoWidthRes.observe(
            viewLifecycleOwner,
            SignupObserver3(this, 1)
        )
        signupConfirmViewModel.logoAreaPercent.observe(
            viewLifecycleOwner,
            SignupObserver3(this, 2)
        )
        // The guideline is found here and handed to its own observer, which receives each
        // logoTopPercent value.
        val descriptionGuide = view.findViewById<Guideline>(R.id.descriptionGuide)
        signupConfirmViewModel.logoTopPercent.observe(
            viewLifecycleOwner,
            GuidelinePercentObserver(
                descriptionGuide, 0
            )
        )
        return view
    }




    override fun onResume() {
        super.onResume()
        // Focus is requested both when the view is created and on every resume, so the code field
        // has it again after returning to the screen.
        codeInputView.requestFocus()
    }

    /**
     * Runs once the confirmed account's data has loaded: the profile step follows (or the secure
     * step when profiles are off).
     */
    fun proceedAfterConfirm() {
        // Cleared before the parent is called, so the flag is already false while openProfile
        // runs. The cast throws when the parent is missing or is a different fragment type.
        confirmPending = false
        (parentFragment as SignupFragment).openProfile()
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val DEFAULT_INDEX = 0
    }

}

/*
 * Signup step where the user enters an email. onCreateView inflates the layout, binds the views
 * and wires listeners and LiveData observers, so that state in SignupEmailFragmentViewModel drives
 * the UI: email validity, busy and loading flags, code sent, offer acceptance and logo layout. The
 * keyboard Done action and the get-code button both go through CardNameEditorActionListener. The
 * title and a second loading flag come from an activity-scoped InfoViewModel. All observers are
 * bound to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.screens.HiltBaseFragment
import app.screens.KeyboardLayoutListener
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.InfoViewModel
import ru.cyvezo.transport.fragment.SignupEmailFragmentViewModel

class SignupEmailFragment: HiltBaseFragment(6) {
    val viewModel: SignupEmailFragmentViewModel by viewModels()
    /** Shared with the signup host, which loads it before this step shows. */
    val infoViewModel: Lazy<InfoViewModel> = activityViewModels()
    /**
     * Holds the R.id.root child, not the inflated layout. A local of the same name in onCreateView
     * shadows it, so the field is written through this.rootView.
     */
    lateinit var rootView: View
    /**
     * These views are assigned only in onCreateView, and touching them before that throws.
     */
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
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_signup_email, container, false)
        helloText = rootView.findViewById(R.id.helloText)
        logoImage = rootView.findViewById(R.id.logoImage)
        scrollView = rootView.findViewById(R.id.scrollViewContainer)
        this.rootView = rootView.findViewById(R.id.root)
        this.rootView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this, 4).removedWithView(this))
        emailInputLayout = rootView.findViewById(R.id.mailInputLayout)
        editEmail = rootView.findViewById(R.id.editEmail)
        editEmail.setOnEditorActionListener(CardNameEditorActionListener(this, 5))
        editEmail.addTextChangedListener(EmailCardTextWatcher(this, 0))
        rootView.findViewById<CheckBox>(R.id.offerCheckBox).setOnCheckedChangeListener(com.google.android.material.chip.a_2(this, 2))
        offerErrorText = rootView.findViewById(R.id.offerError)
        offerText = rootView.findViewById(R.id.offerText)
        // Reading value here creates or fetches the activity-scoped InfoViewModel, so the title is
        // shared with other fragments of the same activity.
        infoViewModel.value.title.observe(viewLifecycleOwner, SignupObserver4(this, 6))
        viewModel.email.observe(viewLifecycleOwner, SignupObserver4(this, 7))
        getCodeButton = rootView.findViewById(R.id.buttonGetCode)
        // The button replays the Done action on editEmail with no KeyEvent, so tapping it and
        // pressing Done run the same submit logic.
        getCodeButton.setOnClickListener { CardNameEditorActionListener(this, 5).onEditorAction(editEmail, EditorInfo.IME_ACTION_DONE, null) }
        viewModel.errorEvent.observe(viewLifecycleOwner, SignupObserver4(this, 8))
        viewModel.emailValid.observe(viewLifecycleOwner, SignupObserver4(this, 9))
        viewModel.logoVisibility.observe(viewLifecycleOwner, SignupObserver4(this, 10))
        viewModel.logoDrawableRes.observe(viewLifecycleOwner, SignupObserver4(this, 11))
        viewModel.logoWidthRes.observe(viewLifecycleOwner, SignupObserver4(this, 0))
        viewModel.logoAreaPercent.observe(viewLifecycleOwner, SignupObserver4(this, 1))
        // The top offset is applied straight to the descriptionGuide guideline as a percent,
        // without going through the fragment.
        viewModel.logoTopPercent.observe(
            viewLifecycleOwner,
            GuidelinePercentObserver(rootView.findViewById<Guideline>(R.id.descriptionGuide), 1)
        )
        viewModel.emailBusy.observe(viewLifecycleOwner, SignupObserver4(this, 2))
        viewModel.codeSent.observe(viewLifecycleOwner, SignupObserver4(this, 3))
        viewModel.isLoading.observe(viewLifecycleOwner, SignupObserver4(this, 4))
        // Loading is observed from both this step's view model and the shared InfoViewModel, each
        // with its own observer kind.
        infoViewModel.value.isLoading.observe(viewLifecycleOwner, SignupObserver4(this, 5))
        viewModel.offerAccepted.observe(viewLifecycleOwner, SignupObserver4(this, 13))
        viewModel.offerError.observe(viewLifecycleOwner, SignupObserver4(this, 14))
        // Returns the whole inflated layout, not the root child kept in the rootView field.
        return rootView
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val DEFAULT_FLAGS = 0
    }
}

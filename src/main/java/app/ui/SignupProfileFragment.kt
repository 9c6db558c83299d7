/*
 * Shows the signup profile form, where the user enters a first and last name. onCreateView
 * inflates the layout and binds the views. Both the Next button and the last-name editor action
 * send the two names to the signup view model. It also attaches a keyboard layout listener to the
 * root view and then observes the view model's LiveData. Validation errors appear on the fields,
 * and the user name fills the greeting. Saved, logo, loading and error updates go to
 * SignupObserver instances that differ by number. The activity-scoped profile view model fills in
 * the first name.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.screens.HiltBaseFragment
import app.screens.KeyboardLayoutListener
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.ProfileViewModel
import ru.cyvezo.transport.fragment.SignupProfileFragmentViewModel

class SignupProfileFragment : HiltBaseFragment(7) {

    /**
     * This one is scoped to the fragment, while profileViewModel is shared through the hosting
     * activity with its other fragments.
     */
    val signupViewModel: SignupProfileFragmentViewModel by viewModels()
    val profileViewModel: ProfileViewModel by activityViewModels()
    lateinit var rootView: View
    // UI элементы
    lateinit var scrollView:        android.widget.ScrollView
    lateinit var logoImage:         android.widget.ImageView
    lateinit var titleText:         android.widget.TextView
    lateinit var editFirstName:     com.google.android.material.textfield.TextInputEditText
    lateinit var editLastName:      com.google.android.material.textfield.TextInputEditText

    /** The first and last name fields under the names the submit step uses. */
    val firstNameEdit get() = editFirstName
    val lastNameEdit get() = editLastName


    /** Submits the entered names (the keyboard's Done action goes through it too). */
    fun submitProfile() = signupViewModel.onSubmitProfile(editFirstName.text.toString(), editLastName.text.toString())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.fragment_signup_profile, container, false).also {
            titleText = it.findViewById(R.id.helloText)
            editFirstName = it.findViewById(R.id.editFirstName)
            editLastName = it.findViewById(R.id.editSecondName)
            val firstLayout = it.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.firstNameInputLayout)
            val lastLayout = it.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.secondNameInputLayout)

            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs after the submit.
            editLastName.setOnEditorActionListener { _, _, _ -> signupViewModel.onSubmitProfile(editFirstName.text.toString(), editLastName.text.toString()); false }
            it.findViewById<android.widget.Button>(R.id.buttonNext).setOnClickListener { signupViewModel.onSubmitProfile(editFirstName.text.toString(), editLastName.text.toString()) }
            logoImage = it.findViewById(R.id.logoImage); scrollView = it.findViewById(R.id.scrollViewContainer)
            rootView = it.findViewById(R.id.root); rootView.viewTreeObserver.addOnGlobalLayoutListener(
                KeyboardLayoutListener(this, 5).removedWithView(this))

            // Observing with viewLifecycleOwner ties each observer to the view, so recreating the
            // view does not stack duplicate observers.
            signupViewModel.firstNameError.observe(viewLifecycleOwner) { err -> editFirstName.error = err }
            signupViewModel.lastNameError.observe(viewLifecycleOwner) { err -> editLastName.error = err }
            signupViewModel.userName.observe(viewLifecycleOwner) { name -> titleText.text = "Привет, $name!" }
            // These observers share one class and differ only in the number passed along with the
            // fragment.
            signupViewModel.profileSaved.observe(viewLifecycleOwner, SignupObserver(this, 8))
            signupViewModel.logoVisibility.observe(viewLifecycleOwner, SignupObserver(this, 2))
            signupViewModel.logoDrawableRes.observe(viewLifecycleOwner, SignupObserver(this, 3))
            signupViewModel.logoWidthRes.observe(viewLifecycleOwner, SignupObserver(this, 4))
            signupViewModel.logoAreaPercent.observe(viewLifecycleOwner, SignupObserver(this, 5))
            signupViewModel.isLoading.observe(viewLifecycleOwner, SignupObserver(this, 6))
            signupViewModel.errorEvent.observe(viewLifecycleOwner, SignupObserver(this, 7))
            val guideline = it.findViewById<androidx.constraintlayout.widget.Guideline>(R.id.descriptionGuide)
            // setGuidelinePercent takes a fraction of the parent, so a value of 0.25 places the
            // guide a quarter of the way down, not at 25.
            signupViewModel.logoTopPercent.observe(viewLifecycleOwner) { p ->
                guideline.setGuidelinePercent(p.toFloat())
            }
            // These empty observers keep the LiveData active while the view lives without touching
            // the UI.
            profileViewModel.isLoading.observe(viewLifecycleOwner) {}
            profileViewModel.profile.observe(viewLifecycleOwner) {}
            // Each saved-name emission replaces whatever the user has typed in the first-name
            // field.
            profileViewModel.savedName.observe(viewLifecycleOwner) { editFirstName.setText(it) }
            profileViewModel.savedPhone.observe(viewLifecycleOwner) { }
        }
        titleText.requestFocus(); return v
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}

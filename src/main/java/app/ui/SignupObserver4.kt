/*
 * Updates SignupEmailFragment and its parent SignupFragment from one observed value whose type
 * depends on caseId. The branches cover the logo's size, bias, visibility and image, the email
 * offer text and field, the code button, the offer error, loading state, errors and navigation to
 * the confirm step. Each branch casts the value, so a value of the wrong type throws
 * ClassCastException. Most branches also assume parentFragment is a SignupFragment.
 */
package app.ui

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.cyvezo.transport.activity.NewMainActivity
import net.payiq.ekarta.R
import ru.rustore.geo.R as GeoR
import app.screens.SignupFragment
import androidx.core.text.HtmlCompat
import app.events.ShowErrorEvent
import kotlinx.coroutines.CoroutineScope

// One observer class for the LiveData values of SignupEmailFragment, chosen by caseId
class SignupObserver4(private val fragment: SignupEmailFragment, private val caseId: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (caseId) {
            0 -> {
                // Here the value is a resource id, not the ratio itself.
                val ratio = value as Int
                val params = fragment.logoImage.layoutParams as ConstraintLayout.LayoutParams
                val typedValue = TypedValue()
                // With resolveRefs set to true, references are followed to the final value, and
                // typedValue.float reads it as a float, so a resource holding 0.5 gives the logo
                // half of its constrained width.
                fragment.resources.getValue(ratio, typedValue,  true)
                params.matchConstraintPercentWidth = typedValue.float
                fragment.logoImage.layoutParams = params
                fragment.logoImage.requestLayout()
            }
            1 -> {
                val angle = value as Float
                val params = fragment.logoImage.layoutParams as ConstraintLayout.LayoutParams
                // ConstraintLayout reads vertical bias from 0 at the top to 1 at the bottom, so
                // 0.5 centres the logo.
                params.verticalBias = angle
                fragment.logoImage.layoutParams = params
                fragment.logoImage.requestLayout()
            }
            2 -> {
                val isBusy = value as Boolean
                if (isBusy) {
                    (fragment.parentFragment as SignupFragment).showSnackbar(fragment.getString(R.string.snackbarErrorEmailBusy))
                }
            }
            3 -> {
                val isCanceled = value as Boolean
                if (isCanceled) {
                    val fn = fragment.parentFragment as SignupFragment
                    fn.cardsFragment = SignupConfirmFragment()
                    fn.childFragmentManager.commit {
                        setCustomAnimations(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim)
                        // The new fragment replaces whatever sits in the parent's content
                        // container and slides in from the left. The activity then shows its back
                        // button, which requires the activity to be a NewMainActivity.
                        replace(GeoR.id.content, fn.cardsFragment!!, "confirm_fragment")
                    }
                    (fn.activity as NewMainActivity).setBackButtonVisible(true)
                }
            }
            4 -> {
                val isLoading = value as Boolean
                // Cases 4 and 5 mirror each other for two loading flags. Either flag turning true
                // refreshes the parent, but loading is hidden only when the other flag is
                // explicitly false, so a null other flag keeps it shown.
                if (isLoading)
                    (fragment.parentFragment as SignupFragment).refreshContent()
                else if (fragment.infoViewModel.value.isLoading.value == false) {
                    (fragment.parentFragment as SignupFragment).hideLoading()
                }
            }
            5 -> {
                val isLoading = value as Boolean
                if (isLoading)
                    (fragment.parentFragment as SignupFragment).refreshContent()
                else if (fragment.viewModel.isLoading.value == false) {
                    (fragment.parentFragment as SignupFragment).hideLoading()
                }
            }
            6 -> {
                val email = value as String
                if (email.isNotEmpty()) {
                    fragment.offerText.visibility = View.VISIBLE
                    fragment.offerText.text =
                        HtmlCompat.fromHtml(String.format(fragment.getString(R.string.signupEmailEmailDescription), email), 63)
                    // Lets links in the formatted HTML respond to taps.
                    fragment.offerText.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    fragment.offerText.visibility = View.GONE
                }
            }
            7 -> {
                val email = value as String
                if (email.isNotEmpty()) {
                    fragment.editEmail.setText(email)
                    // Focus moves off the email field after it is prefilled.
                    fragment.helloText.requestFocus()
                }
            }
            8 -> {
                val errorParams = value as ShowErrorEvent
                (fragment.parentFragment as SignupFragment).handleError(errorParams.exception)
            }
            9 -> {
                val isEnabled = value as Boolean
                fragment.getCodeButton.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
            }
            10 -> {
                val visibility = value as Int
                fragment.logoImage.visibility = visibility
                // INVISIBLE also collapses the percent width to zero, so the logo takes no width.
                // GONE and VISIBLE leave the width as case 0 set it.
                if (visibility == View.INVISIBLE) {
                    val params = fragment.logoImage.layoutParams as ConstraintLayout.LayoutParams
                    params.matchConstraintPercentWidth = 0f
                    fragment.logoImage.layoutParams = params
                    fragment.logoImage.requestLayout()
                }
            }
            11 -> {
                try {
                    fragment.logoImage.setImageResource(value as Int)
                }
                catch (e: Exception) {
                    // A resource that cannot be loaded hides the logo instead of failing the
                    // observer.
                    fragment.logoImage.visibility = View.GONE
                }
            }
            // The offer was accepted: its error goes.
            13 -> if (value as Boolean) fragment.viewModel.offerError.value = false
            14 -> fragment.offerErrorText.visibility = if (value as Boolean) View.VISIBLE else View.GONE
            else -> {
                // Any other caseId above 11 is treated as the mail error flag.
                val isError = value as Boolean
                // caseId 12 lands here. The coroutine runs in the fragment's lifecycle scope and
                // is cancelled with it.
                fragment.lifecycleScope.launch(block = SetMailErrorCoroutine(fragment, isError, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}

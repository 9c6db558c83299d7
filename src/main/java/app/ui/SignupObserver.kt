/*
 * Routes each signup profile value from an observed stream into the views of a
 * SignupProfileFragment, with the constructor's kind (0 to 7) deciding how the value is cast and
 * applied. Any other kind treats the value as a Boolean. A value whose type doesn't match its kind
 * makes the cast throw, and a null does so for the Int, Float and Boolean kinds.
 */
package app.ui

import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.events.ShowErrorEvent
import app.screens.SignupFragment

/** Observes the signup profile values; [kind] selects which value this instance reacts to. */
internal class SignupObserver(private val fragment: SignupProfileFragment, private val kind:Int):
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        with(fragment) {
            when(kind) {
                0 -> (t as String?)
                    .also { editFirstName.setText(it) }
                1 -> (t as String?)
                    .also { editLastName.setText(it) }
                2 -> (t as Int)
                    .also {
                        logoImage.visibility = it
                        // INVISIBLE alone keeps the logo's space, so the percent width is also
                        // zeroed to collapse it.
                        if (it == View.INVISIBLE) {
                            val layoutParams = logoImage.layoutParams as ConstraintLayout.LayoutParams
                                layoutParams.matchConstraintPercentWidth = 0f
                                // Reassigning the mutated params makes ConstraintLayout apply
                                // them.
                                logoImage.layoutParams = layoutParams
                                logoImage.requestLayout()
                        } }
                3 -> (t as Int)
                    .also { logoImage.setImageResource(it) }
                4 -> (t as Int)
                    .also { res ->
                        val layoutParams = logoImage.layoutParams as ConstraintLayout.LayoutParams
                        val value = TypedValue()
                        // The resource must hold a float value; one holding 0.4 makes the logo 40%
                        // of the constrained width.
                        resources.getValue(res, value, true)
                        layoutParams.matchConstraintPercentWidth = value.float
                        logoImage.layoutParams = layoutParams
                        logoImage.requestLayout()
                    }
                5 -> (t as Float)
                    .also { dimen ->
                        val layoutParams = logoImage.layoutParams as ConstraintLayout.LayoutParams
                        // The bias runs from 0 (top) through 0.5 (centred) to 1 (bottom).
                        layoutParams.verticalBias = dimen
                        logoImage.layoutParams = layoutParams
                        logoImage.requestLayout() }

                6 -> (t as Boolean)
                    .also {
                        // The parent fragment must be a SignupFragment, or the cast throws.
                        if (it) {
                            (parentFragment as SignupFragment).refreshContent()
                        } else {
                            (parentFragment as SignupFragment).hideLoading()
                        } }

                // Only the event's exception is passed on.
                7 -> (t as ShowErrorEvent)
                    .also { user ->
                        (parentFragment as SignupFragment).handleError(
                            user.exception,
                        )
                    }

                else -> (t as Boolean)
                    .also {
                        // False does nothing.
                        if (it) (parentFragment as SignupFragment)
                            .showSecureFragment()
                    }
            }
        }
    }
}

/*
 * Turns values from the signup confirmation screen into view changes on SignupConfirmFragment. One
 * observer class serves many streams: the selector fixed at construction picks the branch that
 * onChanged runs. Each branch casts args to the type it expects, so pairing a selector with a
 * stream of another type throws ClassCastException. Branches 4 and 6 also cast the parent fragment
 * to SignupFragment.
 */
package app.ui

import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.events.ShowErrorEvent
import app.screens.SignupFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import net.payiq.ekarta.R
import ru.cyvezo.transport.App

class SignupObserver3(private val fragment: SignupConfirmFragment, private val selector: Int) : Observer<Any?> {
  override public fun onChanged(args: Any?) {
    when (selector) {
      0 -> { val logo = args as Int; fragment.logoImage.setImageResource(logo) }
      1 -> {
        val logoConst = args as Int
        val lp = fragment.logoImage.layoutParams as ConstraintLayout.LayoutParams
        // The resource value is read with reference resolving on, and its float becomes the logo's
        // share of the constrained width.
        val tv = TypedValue(); fragment.resources.getValue(logoConst, tv, true); lp.matchConstraintPercentWidth = tv.float
        // The params are set back and a layout is requested so that the new percentage takes
        // effect.
        fragment.logoImage.layoutParams = lp; fragment.logoImage.requestLayout()
      }
      2 -> {
        val ratio = args as Float
        val lp = fragment.logoImage.layoutParams as ConstraintLayout.LayoutParams
        lp.verticalBias = ratio
        fragment.logoImage.layoutParams = lp; fragment.logoImage.requestLayout()
      }
      3 -> { val phone = args as String?; fragment.descriptionText.setText(String.format(fragment.getString(R.string.signupConfirmSubtitle), phone)) }
      4 -> {
        val show = args as Boolean
        // True refreshes the parent's content. False hides the parent's loading only while no
        // confirm request is in progress, so a running request keeps its indicator.
        if (show) (fragment.parentFragment as SignupFragment).refreshContent()
        else if (fragment.signupConfirmViewModel.requestInProgress.value != true) (fragment.parentFragment as SignupFragment).hideLoading()
      }
      5 -> {
        val code = args as Int
        // Codes 100 to 199 mean a temporary block lasting code minus 100 minutes: code 130 at
        // 12:00 shows 12:30 on the same day and hides the confirm button. Any other code clears
        // the status text.
        if (code in 100..199) {
          fragment.descriptionStatus.text = String.format(fragment.getString(R.string.signupConfirmTempBlocked), SimpleDateFormat("dd.MM.yyyy HH:mm").format(Calendar.getInstance().apply { add(Calendar.MINUTE, code - 100) }.time))
          fragment.confirmButton.visibility = View.INVISIBLE
        } else fragment.descriptionStatus.text = ""
      }
      6 -> { val action = args as ShowErrorEvent
        (fragment.parentFragment as SignupFragment).handleError(action.exception) }
      7 -> {
        val show = args as Boolean
        // The code counts as complete only at exactly four characters, and a null code gives
        // false.
        fragment.signupConfirmViewModel.codeComplete.setValue(fragment.codeInputView.getCode()?.length == 4)
        if (show) fragment.requireActivity().runOnUiThread(ScreenSetupRunnable(fragment, 0))
      }
      8 -> { val next = args as Boolean
        fragment.confirmButton.visibility = if (next) View.VISIBLE else View.INVISIBLE }
      9 -> {
        val is_err = args as Boolean
        if (is_err) {
          fragment.confirmButton.visibility = View.INVISIBLE
          fragment.confirmButton.visibility = View.INVISIBLE
          fragment.codeInputView.setUnderlineColor(ContextCompat.getColor(App.appContext, R.color.signupErrorTextColor))
          fragment.confirmStatus.text = fragment.getString(R.string.signupConfirmWrongCode)
          org.spongycastle.jcajce.provider.digest.a_2.p(R.color.signupErrorTextColor, fragment.confirmStatus)
          fragment.codeInputView.setError("  ")
          fragment.descriptionStatus.text = fragment.getString(R.string.signupConfirmWrongCodeDescription)
        }
      }
      10 -> {
        val visibility = args as Int
        fragment.logoImage.visibility = visibility
        // An invisible logo also gets a percentage width of 0, so it gives up its space in the
        // layout.
        if (visibility == View.INVISIBLE) {
          val lp = fragment.logoImage.layoutParams as ConstraintLayout.LayoutParams
          lp.matchConstraintPercentWidth = 0f
          fragment.logoImage.layoutParams = lp; fragment.logoImage.requestLayout()
        } }
      // Selector 11 and any other unlisted selector act the same way: they continue only when a
      // confirmation is pending.
      11 -> {
        if (fragment.confirmPending) fragment.proceedAfterConfirm() }
      else -> {
        if (fragment.confirmPending) fragment.proceedAfterConfirm() }
    }
  }
}

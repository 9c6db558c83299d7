/*
 * Handles clicks on the feedback form, and the integer given to each instance picks what a click
 * does. Code 0 removes the attached photo and sets the photo label to reopen the picker, while
 * codes 1, 2 and 3 open the theme dialog with the current theme. Code 4 cleans up the fields,
 * hides the keyboard and starts sendFeedbackJob in the view model's scope. Any other code opens
 * the photo picker, and codes 5 and 6 do so only while the fragment's resetPending flag is false.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

class FeedbackClickListener(private val fragment: FeedbackFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.photoBytes = null
                fragment.photoIcon.visibility = View.VISIBLE
                fragment.photoPreview.visibility = View.INVISIBLE
                fragment.photoText.text = fragment.getString(R.string.feedbackAddPhoto)
                // Code 7 falls to the else branch, so tapping the label opens the photo picker
                // again.
                fragment.photoText.setOnClickListener(FeedbackClickListener(fragment, 7))
            }
            1 -> fragment.showThemeDialog(fragment.editTheme.text.toString())
            4 -> {
                // The trimmed and cleaned text is written back to the fields, so the values sent
                // are the same as those shown.
                fragment.editEmail.setText(fragment.editEmail.text.toString().trim())
                fragment.editMessage.setText(ru.cyvezo.transport.fragment.FeedbackFragmentViewModel.removeControlChars(fragment.editMessage.text.toString()))
                fragment.rootView.requestFocus()
                try {
                    val inputMethodManager = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(fragment.requireActivity().currentFocus!!.windowToken, 0)
                } catch (ignored: Exception) {
                }
                // All values are read on the main thread before launch, so the coroutine never
                // reads views.
                val m = fragment.viewModel
                val msg = fragment.editMessage.text.toString()
                val email = fragment.editEmail.text.toString()
                val cardNumber = fragment.editCardNumber.text.toString()
                val theme = fragment.editTheme.text.toString()
                val photoBytes = fragment.photoBytes
                val context = fragment.requireContext()
                // The job belongs to the view model's scope, so it ends when the view model is
                // cleared, not when the view is destroyed.
                m.viewModelScope.launch {
                    sendFeedbackJob(this, m, theme, context, cardNumber, email, msg, photoBytes)
                }
            }
            2, 3 -> fragment.showThemeDialog(fragment.editTheme.text.toString())
            // Sets resetPending first, so repeated taps open the picker only once until something
            // clears the flag.
            5, 6 -> if (!fragment.resetPending) {
                fragment.resetPending = true
                (fragment.activity as NewMainActivity).openPhotoPicker()
            }
            else -> (fragment.activity as NewMainActivity).openPhotoPicker()
        }
    }
}

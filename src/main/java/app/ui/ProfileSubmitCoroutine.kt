/*
 * Tidies the entered first and last names, hides the keyboard and starts profile loading with the
 * tidied values, then observes the refresh state.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.launch

/**
 * Форматирует введённые имя и фамилию и передаёт их в ProfileViewModel.
 */
class ProfileSubmitCoroutine(
    private val fragment: SignupProfileFragment
) {
    /**
     * Форматирует поля, скрывает клавиатуру, запускает обработку профиля и подписывается на его состояние.
     */
    fun run() {
        val signupViewModel = fragment.signupViewModel
        // The fields are rewritten before they are read again below, so the loader receives the
        // formatted names.
        fragment.firstNameEdit.setText(signupViewModel.formatName(fragment.firstNameEdit.text.toString()))
        fragment.lastNameEdit.setText(
            fragment.signupViewModel.formatName(fragment.lastNameEdit.text.toString())
        )
        // Any failure, such as there being no focused view, is ignored.
        try {
            (fragment.requireActivity().getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(fragment.requireActivity().currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
        }
        val viewModel = fragment.profileViewModel
        val firstName = fragment.firstNameEdit.text.toString()
        val lastName = fragment.lastNameEdit.text.toString()
        // It is launched in the view model's scope, so loading keeps running after the fragment's
        // view is gone.
        viewModel.viewModelScope.launch {
            ProfileLoader2(viewModel, firstName, lastName).run()
        }
        // Old observers are removed first, so submitting again does not add a second
        // SignupObserver.
        fragment.profileViewModel.isRefreshing.removeObservers(fragment.viewLifecycleOwner)
        fragment.profileViewModel.isRefreshing.observe(
            fragment.viewLifecycleOwner,
            SignupObserver(fragment, 8)
        )
    }
}

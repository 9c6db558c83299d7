/*
 * Handles one of four LiveData values from a signup region fragment, with the value picked by the
 * integer given at construction. Code 0 writes the current name, and code 1 passes error events to
 * the parent. Code 2 acts on an update flag, and any other code acts on a loading flag. The parent
 * fragment must be a SignupFragment, or the casts throw. When code 2 receives false, it may start
 * a load and attach a code 3 observer to loading, so the two instances work in sequence.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.events.ShowErrorEvent
import app.settings.Settings
import app.settings.SettingsStore
import kotlinx.coroutines.launch
import app.screens.HomeRefresh
import app.screens.SignupFragment
import androidx.lifecycle.lifecycleScope
import ru.cyvezo.transport.fragment.SignupRegionFragmentViewModel

class SignupRegionObserver(private val owner: SignupRegionFragment, getterType: Int) : Observer<Any?> {

    // Какое наблюдаемое значение обрабатывает этот экземпляр
    private val panState = getterType

    override fun onChanged(stickyContactListBottomInset: Any?) {
        when (panState) {
            0 -> {
                // A null value clears the text.
                owner.currentName.text = stickyContactListBottomInset as String?
            }
            1 -> {
                val errorAction = stickyContactListBottomInset as ShowErrorEvent?
                errorAction?.let { error ->
                    (owner.parentFragment as SignupFragment).handleError(error.exception)
                }
            }
            2 -> {
                // A null value makes this throw a NullPointerException.
                val updated = stickyContactListBottomInset as Boolean?
                if (updated!!) {
                    (owner.parentFragment as SignupFragment).refreshContent()
                } else {
                    // A region must be selected, and the loading observer is attached only if none
                    // exists yet. This keeps repeated false values from starting duplicate loads
                    // or duplicate observers.
                    if (owner.selectedIndex >= 0 && !owner.signupViewModel.loading.hasObservers()) {
                        val viewModel: SignupRegionFragmentViewModel = owner.signupViewModel
                        viewModel.viewModelScope.launch { SignupRegionCoroutine(viewModel) }
                        owner.signupViewModel.loading.observe(owner.viewLifecycleOwner, SignupRegionObserver(owner, 3))
                    }

                    // Clearing the flag makes hideLoading run once per initialization.
                    if (owner.initialized) {
                        (owner.parentFragment as SignupFragment).hideLoading()
                        owner.initialized = false
                    }
                }
            }
            else -> {
                // Only false is acted on; true and null are ignored.
                val state = stickyContactListBottomInset as Boolean?
                if (state == false) {
                    owner.initialized = false
                    showUnregisteredMode()
                }
            }
        }
    }

    private fun showUnregisteredMode() {
        if (SettingsStore.isUnregisteredMode(false) && Settings.firstLaunch) {
            // The guest's first choice of region: HomeRefresh preloads its content for home.
            val host = owner.parentFragment as SignupFragment
            // launch does not wait for the refresh to finish before requestLocation is called.
            host.lifecycleScope.launch { HomeRefresh(host)() }
            (owner.parentFragment as SignupFragment).requestLocation()
        } else {
            (owner.parentFragment as SignupFragment).showMailFragment(false)
        }
    }
}

/*
 * Observes a boolean value for the signup fragment. For kind 0, true refreshes the content, while
 * false ends first launch and resets navigation and the menu. Any other kind refreshes on true or
 * resets on false, and only while the fragment is initialized.
 */
package app.screens

import androidx.lifecycle.Observer
import ru.cyvezo.transport.activity.NewMainActivity

class ToggleObserver(
    private val owner: SignupFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                if (value as Boolean) {
                    owner.refreshContent()
                } else {
                    app.settings.SettingsStore.setFirstLaunch(false)
                    (owner.requireActivity() as NewMainActivity).resetNavigation()
                    (owner.activity as NewMainActivity).updateMenu()
                }
            }

            else -> {
                // A null value is tolerated while the fragment is uninitialized, because the !!
                // sits after the isInitialized check.
                val active = value as Boolean?
                if (owner.isInitialized && active!!) owner.refreshContent()
                if (owner.isInitialized && !active!!) {
                    owner.isInitialized = false
                    owner.hideLoading()
                    owner.reloadData(false)
                }
            }
        }
    }
}

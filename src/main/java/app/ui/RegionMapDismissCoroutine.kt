/*
 * Closes the region map on the home screen. It re-enables the options menu, removes the active
 * child dialog with custom animations, hides the back button and resets the toolbar to the
 * selected city's name.
 */
package app.ui

import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

fun HomeFragment.dismissRegionMap() = try {
            menuEnabled = true
            activity?.invalidateOptionsMenu()
            // When no dialog is active, only the removal is skipped.
            activeDialog?.let { df ->
                childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.fragment_transition_without_anim, R.anim.fragment_transition_slide_in_bottom)
                    remove(df)
                    commit()
                }
            }
            (activity as NewMainActivity).setBackButtonVisible(false)
            (activity as NewMainActivity).setupToolbar(regionMapViewModel.selectedCityName.value ?: "", null, true, true)
        } catch (e: Exception) {
        }

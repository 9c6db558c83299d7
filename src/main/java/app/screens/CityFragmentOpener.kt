/*
 * Opens the next sign-up step when the city must be chosen. On first launch with more than one
 * region, it adds a region-picking child fragment, stores it in host.favoritesFragment and hides
 * the activity toolbar. Otherwise it requests location, returns to the main content or shows the
 * mail screen, depending on launch and registration state. slideIn only selects the animations.
 */
package app.screens

import app.settings.Settings
import app.settings.SettingsStore
import app.ui.SignupRegionFragment
import ru.cyvezo.transport.activity.NewMainActivity

internal class CityFragmentOpener(
    private val host: SignupFragment,
    private val slideIn: Boolean,
) {

        /**
         * Открывает фрагмент выбора города, если регионов больше одного;
         * иначе запрашивает местоположение или показывает экран почты.
         */
        fun open() {
            // Example: on first launch, regions [A, B] open the picker. With only [A], or after
            // the first launch, control goes to the else branch.
            if (Settings.firstLaunch && host.regionMapViewModel.regions.value.orEmpty().size > 1) {
                host.favoritesFragment = SignupRegionFragment()
                // When slideIn is false, the picker slides in from the left and exits without
                // animation. When it is true, the picker enters without animation and exits
                // sliding right.
                host.childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        if (!slideIn)
                            net.payiq.ekarta.R.anim.fragment_transition_slide_in_left
                        else
                            net.payiq.ekarta.R.anim.fragment_transition_without_anim,
                        if (slideIn)
                            net.payiq.ekarta.R.anim.fragment_transition_slide_in_right
                        else
                            net.payiq.ekarta.R.anim.fragment_transition_without_anim
                    )
                    .add(ru.rustore.geo.R.id.content, host.favoritesFragment!!, "city_fragment")
                    .commit()

                (host.activity as NewMainActivity).setToolbarVisible(false)
            } else {
                // A first-launch user in unregistered mode is asked for location rather than shown
                // a list.
                if (Settings.firstLaunch && SettingsStore.isUnregisteredMode(false)) {
                    host.requestLocation()
                } else if (SettingsStore.isRegistered()) {
                    // A registered user came to change the city: back to the main content, as
                    // at the end of the sign-up.
                    host.observeVirtualCard()
                } else {
                    host.showMailFragment(false)
                }
            }
        }
}

/*
 * Decides what the home screen shows after its content is refreshed. On first launch in
 * unregistered mode it preloads the info, FAQ, news, banner and service view models. When a city
 * choice applies and more than one city is known, it pushes the city picker and stops there.
 * Otherwise it hides loading, or opens the profile or the secure screen depending on the profile
 * feature flag.
 */
package app.screens

import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import app.ui.SignupCityFragment
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore

class HomeRefresh(
    private val fragment: SignupFragment
) {
    suspend operator fun invoke() {
        fragment.refreshContent()

        if (SettingsStore.isUnregisteredMode(false) && Settings.firstLaunch) {
            fragment.infoViewModel.loadInfo()
            fragment.faqViewModel.loadFaq()
            fragment.newsViewModel.loadNews()
            fragment.bannersViewModel.loadBanners()
            fragment.servicesViewModel.loadServices()
        }

        if (Settings.firstLaunch || SettingsStore.isChangeCityAllowed()) {
            // A null city list counts as empty, so the picker appears only with two or more
            // cities; with exactly one, control falls through to the checks below.
            if ((fragment.regionMapViewModel.cities.value ?: emptyList()).size > 1) {
                fragment.amountFragment = SignupCityFragment()
                fragment.childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim)
                    add(R.id.content, fragment.amountFragment!!, "city_fragment")
                    commit()
                }
                val activity = fragment.activity as NewMainActivity
                // The back button is shown only in unregistered mode with more than one region.
                val multipleRegions = SettingsStore.isUnregisteredMode(false) &&
                    (fragment.regionMapViewModel.regions.value ?: emptyList()).size > 1
                activity.setBackButtonVisible(multipleRegions)
                return
            }
        }

        if (SettingsStore.isUnregisteredMode(false) && Settings.firstLaunch) {
            fragment.hideLoading()
        } else {
            if (FeatureFlags.isProfileEnabled())
                fragment.openProfile()
            else
                fragment.showSecureFragment()
        }
    }
}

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

        // Content is preloaded only on a first launch in unregistered mode.
        if (SettingsStore.isUnregisteredMode(false) && Settings.isFirstLaunch) {
            fragment.infoViewModel.loadInfo()
            fragment.faqViewModel.loadFaq()
            fragment.newsViewModel.loadNews()
            fragment.bannersViewModel.loadBanners()
            fragment.servicesViewModel.loadServices()
        }

        if (Settings.isFirstLaunch || SettingsStore.isChangeCityAllowed()) {
            // The city picker appears only when more than one city is known. A missing list counts
            // as empty.
            if ((fragment.regionMapViewModel.cityExport.value ?: emptyList()).size > 1) {
                fragment.cityFragment = SignupCityFragment()
                fragment.childFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim)
                    add(R.id.content, fragment.cityFragment!!, "city_fragment")
                    commit()
                }
                val activity = fragment.activity as NewMainActivity
                // Region choice is offered only in unregistered mode with more than one region.
                val multipleRegions = SettingsStore.isUnregisteredMode(false) &&
                    (fragment.regionMapViewModel.regionList.value ?: emptyList()).size > 1
                activity.showCitySelection(multipleRegions)
                // Returning here means neither the profile nor the secure screen opens while the
                // city picker is shown.
                return
            }
        }

        // Reached when no picker was shown. A first launch in unregistered mode refreshes fields
        // instead of opening a screen.
        if (SettingsStore.isUnregisteredMode(false) && Settings.isFirstLaunch) {
            fragment.refreshFields()
        } else {
            if (FeatureFlags.isProfileEnabled())
                fragment.openProfile()
            else
                fragment.showSecureFragment()
        }
    }
}

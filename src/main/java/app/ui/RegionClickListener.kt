/*
 * Handles clicks on the location screen, with the constructor's kind choosing the action. Region
 * and city buttons open their dialogs. Confirm checks the chosen region and city, writes them to
 * Settings, SettingsStore and the view model, and marks whether the selection changed. It then
 * either opens the main screen or starts loading cities and watches the loading state.
 */
package app.ui

import android.view.View
import app.settings.FeatureFlags
import app.settings.Settings
import app.settings.SettingsStore
import ru.cyvezo.transport.activity.NewMainActivity
import app.screens.ProfileFragment
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutHelper

class RegionClickListener(private val fragment: LocationFragment, private val kind: Int) : View.OnClickListener {
    /**
     * Holds the last loading observer this listener registered. Each confirm click removes it
     * before adding a new one, so repeated clicks do not stack observers on isLoading.
     */
    private var loadingObserver: LocationStateObserver? = null

    override fun onClick(view: View?) {
        when (kind) {
            BUTTON_REGION -> {
                fragment.showRegionDialog()
            }
            BUTTON_CITY -> {
                fragment.showCityDialog()
            }
            REGION_SELECTED -> {
                fragment.showCityDialog()
            }
            // The parent refresh and the activity's pending-update flag are set before validation,
            // so they happen even when nothing is saved.
            CONFIRM -> {

                (fragment.requireParentFragment() as ProfileFragment).refresh()
                (fragment.requireActivity() as NewMainActivity).hasPendingRegionUpdate = true

                with(fragment.externalLocationViewModel) {

                    // a city must be chosen only when maps are enabled
                    if ((cityId.value != null || FeatureFlags.isMapsEnabled().not()) && selectedRegionId.value != null) {

                        // regionGroup must hold a value whenever a region is selected; otherwise
                        // the !! throws here.
                        Settings.regionGroupId = regionGroup.value!!
                        Base64Codec.putInt(Settings.regionGroupId, "settings", "region-group")

                        Settings.region = selectedRegionId.value!!
                        Base64Codec.putInt(Settings.region, "settings", "region")

                        // Settings are reloaded after both ids are written. Unregistered mode is
                        // then set to the opposite of the registration state.
                        SettingsStore.loadSettings()
                        SettingsStore.setUnregisteredMode(SettingsStore.isRegistered().not())

                        savedRegionId = Settings.region

                        val cityIdValue = cityId.value

                        if (FeatureFlags.isMapsEnabled()) {
                            // The !! relies on the check above: with maps enabled, the block runs
                            // only when cityId was non-null.
                            SettingsStore.setCity(cityIdValue!!)
                            defaultCityId = SettingsStore.getCity()
                        }

                        // The flag compares the chosen id with the value now held in settings,
                        // city id with maps enabled and region id without.
                        isSelectionChanged.value =
                                if (FeatureFlags.isMapsEnabled())
                                    // A null id falls back to -1, so a missing or negative id
                                    // never flags a change.
                                    cityIdValue != SettingsStore.getCity() && (cityId.value ?: -1) >= 0
                                else
                                    selectedRegionId.value != Settings.region && (selectedRegionId.value ?: -1) >= 0
                    }

                }

                // When busy, unregistered mode is turned off, the region name is cleared,
                // shortcuts are checked and the main activity opens the screen with visible item
                // 3.
                if (fragment.externalLocationViewModel.isBusy.value == true) {
                    SettingsStore.setUnregisteredMode(false)
                    fragment.regionMapViewModel.value.regionName.value = ""
                    VirtualCardShortcutHelper.INSTANCE.checkShortcuts()
                    (fragment.requireActivity() as NewMainActivity).openScreen(toOnboarding = false, visibleItem = 3)
                } else {
                    with(fragment.regionMapViewModel) {
                        // Otherwise cities start loading. Observation is bound to
                        // viewLifecycleOwner, so it stops with the fragment's view.
                        value.startLoadingCities()
                        loadingObserver?.let { value.isLoading.removeObserver(it) }
                        val observer = LocationStateObserver(fragment, 17)
                        value.isLoading.observe(fragment.viewLifecycleOwner, observer)
                        loadingObserver = observer
                    }
                }
            }
            else -> fragment.showRegionDialog()
        }
    }

    /**
     * Any kind other than these four falls through to showing the region dialog, the same as
     * BUTTON_REGION.
     */
    companion object {
        const val BUTTON_REGION = 0
        const val BUTTON_CITY = 1
        const val REGION_SELECTED = 2
        const val CONFIRM = 3

    }
}

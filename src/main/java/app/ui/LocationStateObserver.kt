/*
 * Routes each location-screen LiveData update to one UI reaction chosen by the constructor's case
 * index, so one class serves as many different observers. Each branch casts the incoming value to
 * the type it expects, so wiring an instance to the wrong LiveData throws at the cast. Branches
 * write straight into the fragment's views, call its parent ProfileFragment or host
 * NewMainActivity, or start loading on the fragment's external view models. Case 17 starts the
 * post-load fetches and registers a lazily built case-18 instance on the virtual card success
 * LiveData, which lands in the loading-state branch.
 */
package app.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import app.screens.ProfileFragment
import ru.cyvezo.transport.virtualcard.VirtualCardShortcutHelper
import app.events.ShowErrorEvent
import app.settings.FeatureFlags
import app.settings.SettingsStore

/** Handles one of the location screen's LiveData updates, picked by [caseIndex]. */
class LocationStateObserver(
    private val fragment: LocationFragment,
    private val caseIndex: Int,
) : Observer<Any?> {

    /**
     * Built lazily and kept per instance, so case 17 re-registers the same observer object each
     * time; the remove-then-observe pair below relies on this.
     */
    private val successObserver: LocationStateObserver by lazy { LocationStateObserver(fragment, 18) }

    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                val addressRegion = value as String?
                fragment.regionName.text = addressRegion
            }

            1 -> {
                // True shows the warning card and switches the save label to the restart text;
                // false hides the card with GONE, which frees its space.
                val warningValue = value as Boolean
                fragment.warningCard.visibility = if (warningValue) View.VISIBLE else View.GONE
                fragment.saveButton.text = fragment.getString(
                    if (warningValue) R.string.locationSaveButtonRestartText else R.string.locationSaveButtonText,
                )
            }

            2 -> {
                val selectionChanged = value as Boolean
                fragment.saveButton.visibility = if (selectionChanged) View.VISIBLE else View.GONE
            }

            3 -> {
                val locationAction = value as ShowErrorEvent
                // Going back happens before the error is passed on. The error is handed over even
                // when showErrors is false.
                if (locationAction.showErrors) {
                    (fragment.requireParentFragment() as ProfileFragment).handleBack()
                }
                (fragment.requireParentFragment() as ProfileFragment).handleError(locationAction.exception)
            }

            4 -> {
                val loading = value as Boolean
                // True asks the parent to refresh and false hides its loading;
                // requireParentFragment throws when there is no parent, and the cast fails under
                // any other parent type.
                if (loading) {
                    (fragment.requireParentFragment() as ProfileFragment).refresh()
                } else {
                    (fragment.requireParentFragment() as ProfileFragment).hideLoading()
                }
            }

            5 -> {
                val cities = value as List<*>
                // The selector's visibility is first set from the list size and then forced to
                // GONE below when the list is empty or maps are off. For example, three cities
                // with maps on leave it VISIBLE, while one city leaves it INVISIBLE but keeps the
                // name and frame visible.
                if (cities.size > 1) {
                    fragment.citySelector.visibility = View.VISIBLE
                } else {
                    fragment.citySelector.visibility = View.INVISIBLE
                }
                if (cities.isEmpty()) {
                    fragment.citySelector.visibility = View.GONE
                    fragment.cityDescription.visibility = View.GONE
                    fragment.currentNameCity.visibility = View.GONE
                    fragment.selectedCityFrame.visibility = View.GONE
                } else if (!FeatureFlags.isMapsEnabled()) {
                    fragment.citySelector.visibility = View.GONE
                    fragment.cityDescription.visibility = View.GONE
                    fragment.currentNameCity.visibility = View.GONE
                    fragment.selectedCityFrame.visibility = View.GONE
                } else {
                    fragment.cityDescription.visibility = View.VISIBLE
                    fragment.currentNameCity.visibility = View.VISIBLE
                    fragment.selectedCityFrame.visibility = View.VISIBLE
                }
            }

            6 -> {
                val cityAddress = value as String?
                if (cityAddress!!.length > 0) {
                    fragment.currentNameCity.text = cityAddress
                } else {
                    fragment.currentNameCity.text = fragment.getString(R.string.locationCityHolder)
                }
            }

            7 -> {
                val isRussia = value as Boolean
                // INVISIBLE rather than GONE keeps the description's space, so the layout does not
                // shift when the flag changes.
                fragment.cityDescription.visibility = if (isRussia) View.VISIBLE else View.INVISIBLE
                fragment.currentNameCity.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        if (isRussia) R.color.locationCityNameActiveTextColor else R.color.locationCityNameInactiveTextColor,
                    ),
                )
            }

            8 -> {
                val cityLoading = value as Boolean
                if (cityLoading) {
                    fragment.citySelector.visibility = View.INVISIBLE
                    fragment.cityLoadingView.visibility = View.VISIBLE
                } else {
                    fragment.cityLoadingView.visibility = View.INVISIBLE
                    // When loading ends, the selector follows the same more-than-one-city rule as
                    // case 5, read from the current cities value; a null list counts as none.
                    if (fragment.externalLocationViewModel.cities.value != null &&
                        fragment.externalLocationViewModel.cities.value!!.size > 1
                    ) {
                        fragment.citySelector.visibility = View.VISIBLE
                    } else {
                        fragment.citySelector.visibility = View.INVISIBLE
                    }
                }
            }

            9 -> {
                val regions = value as List<*>
                if (regions.size > 1) {
                    fragment.regionSelectArrow.visibility = View.VISIBLE
                    // The click listener is replaced on every update, so click handling always
                    // matches the latest region count.
                    fragment.regionName.setOnClickListener(RegionClickListener(fragment, 4))
                } else {
                    fragment.regionSelectArrow.visibility = View.INVISIBLE
                    fragment.regionName.setOnClickListener(ClickDispatcher(1))
                }
            }

            10 -> {
                // Cases 10 to 16 use the value only for the Boolean cast and let the fragment
                // recompute its combined loading state.
                val serviceLoading = value as Boolean
                fragment.updateLoadingState()
            }

            11 -> {
                val serviceLoading = value as Boolean
                fragment.updateLoadingState()
            }

            12 -> {
                val serviceLoading = value as Boolean
                fragment.updateLoadingState()
            }

            13 -> {
                val serviceLoading = value as Boolean
                fragment.updateLoadingState()
            }

            14 -> {
                val serviceLoading = value as Boolean
                fragment.updateLoadingState()
            }

            15 -> {
                val serviceLoading = value as Boolean
                fragment.updateLoadingState()
            }

            16 -> {
                val serviceLoading = value as Boolean
                fragment.updateLoadingState()
            }

            17 -> {
                val serviceLoading = value as Boolean
                // Only the end of loading (false) does anything; true is ignored here.
                if (!serviceLoading) {
                    VirtualCardShortcutHelper.INSTANCE.checkShortcuts()

                    // Content loads for registered users or when unregistered mode is allowed;
                    // otherwise the activity is told to hide its main content.
                    if (SettingsStore.isRegistered() ||
                        SettingsStore.isUnregisteredMode(false)
                    ) {
                        // Virtual card profiles and shortcuts load only for registered users in
                        // card purchase mode, and only then does the activity update its cards.
                        if (SettingsStore.isRegistered() &&
                            FeatureFlags.isCardPurchaseMode()
                        ) {
                            fragment.externalVirtualCardViewModel.loadProfiles()
                            fragment.externalVirtualCardViewModel.createShortcuts()
                            (fragment.requireActivity() as NewMainActivity).updateVirtualCards()
                        }

                        if (SettingsStore.isRegistered()) {
                            fragment.externalProfileViewModel.loadProfile()
                        }
                        fragment.externalFavoriteCardsViewModel.setFavoriteFilter(false)
                        fragment.externalNewsViewModel.loadNews()
                        fragment.externalFaqViewModel.loadFaq()
                        // Removing before observing lets the single successObserver be re-attached
                        // to the current viewLifecycleOwner on repeated false values; LiveData
                        // rejects one observer under two different owners.
                        fragment.externalVirtualCardViewModel.isSuccessLiveData.removeObserver(successObserver)
                        fragment.externalVirtualCardViewModel.isSuccessLiveData.observe(
                            fragment.viewLifecycleOwner,
                            successObserver,
                        )
                        fragment.externalInfoViewModel.loadInfo()
                        fragment.externalBannersViewModel.loadBanners()
                        fragment.externalServicesViewModel.loadServices()
                        // Exceptions from these activity calls are swallowed; if setDataLoaded
                        // throws, refreshContent is skipped.
                        try {
                            (fragment.requireActivity() as NewMainActivity).setDataLoaded(true)
                            (fragment.requireActivity() as NewMainActivity).refreshContent()
                        } catch (_: Exception) {
                        }
                    } else {
                        (fragment.requireActivity() as NewMainActivity).showMainContent(false)
                    }
                }
            }

            else -> {
                // The case-18 successObserver from case 17 ends up here, as does any other index
                // above 17.
                val shortcutLoading = value as Boolean
                fragment.updateLoadingState()
            }
        }
    }
}

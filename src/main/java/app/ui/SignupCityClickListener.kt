/*
 * Handles the two buttons of the signup city step, told apart by kind. Kind 0 rebuilds the city
 * sheet from the view model's cities, its selected id (-1 when none) and the root view height (0
 * when there is no view). Any other kind opens the next step through the parent SignupFragment.
 */
package app.ui

import android.view.View
import app.screens.CityFragmentOpener
import app.screens.SignupFragment
import ru.cyvezo.transport.api.models.map.MapListItem

/** Clicks of the signup city step: [kind] 0 opens the city list sheet, any other kind goes on to the next step. */
class SignupCityClickListener(private val fragment: SignupCityFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val shown = fragment.contentHolder
                // Any sheet still showing is dismissed first, so only one city sheet is open at a
                // time.
                if (shown != null && shown.isVisible) shown.dismiss()
                val sheet = CityBottomSheetFragment(
                    fragment.regionMapViewModel.cities.value.orEmpty(),
                    fragment.regionMapViewModel.selectedCityId.value ?: -1,
                    fragment.rootView?.height ?: 0
                )
                // The picked item is cast to MapListItem, and its id becomes the selected city.
                sheet.contextHolder = { item: Any? -> fragment.regionMapViewModel.selectCity((item as MapListItem).id) }
                fragment.contentHolder = sheet
                sheet.show(fragment.childManager, CityBottomSheetFragment.TAG)
            }
            else -> CityFragmentOpener(fragment.parentFragment as SignupFragment, false).open()
        }
    }
}

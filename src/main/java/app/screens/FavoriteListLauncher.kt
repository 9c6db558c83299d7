/*
 * Opens the favourite-cards list inside a ProfileFragment in the same order as the notifications
 * launcher, with an extra errorHandler call first.
 */
package app.screens

import androidx.fragment.app.commit

import net.payiq.ekarta.R

import ru.cyvezo.transport.activity.NewMainActivity

import app.ui.FavoriteCardsFragment

class FavoriteListLauncher(private val fragment: ProfileFragment) {

    fun launch() {
        fragment.showErrorCode(fragment.mode)
        fragment.errorHandler()
        fragment.favoritesFragment = FavoriteCardsFragment()
        fragment.childFragmentManager.commit {
            // No setCustomAnimations here, so the swap is not animated.
            replace(ru.rustore.geo.R.id.content, fragment.favoritesFragment!!, "favorite_list_fragment")
        }
        fragment.setNavigationLocked(true)
        fragment.toggleAppBarActions(true)
        (fragment.activity as NewMainActivity).updateAppBar(
            fragment.getString(R.string.appBarTitleFavoriteCards),
            null,
            false,
        )
    }
}

/*
 * Runnable posted for a SignupConfirmFragment. Both kinds first hide the soft keyboard for
 * whatever view has focus. Kind 0 then completes region confirmation: it starts loading cities and
 * notifies NewMainActivity. It asks the profile, FAQ, news, info, banners and services view models
 * to load, sets confirmPending, and registers two SignupObserver3 observers.
 */
package app.ui

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.BannersViewModel
import ru.cyvezo.transport.fragment.FaqViewModel
import ru.cyvezo.transport.fragment.InfoViewModel
import ru.cyvezo.transport.fragment.NewsViewModel
import ru.cyvezo.transport.fragment.ProfileViewModel
import ru.cyvezo.transport.fragment.RegionMapViewModel
import ru.cyvezo.transport.fragment.ServicesViewModel
import ru.cyvezo.transport.fragment.VirtualCardViewModel

class ScreenSetupRunnable(private val screen: SignupConfirmFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = screen.requireActivity().getSystemService("input_method") as InputMethodManager
                val currentFocus: View? = screen.requireActivity().currentFocus
                manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                val regionMap = screen.regionMapViewModel
                regionMap.startLoadingCities()
                val activity: FragmentActivity = screen.requireActivity()
                (activity as NewMainActivity).onRegionConfirmed()
                screen.profileViewModel.loadProfile()
                screen.faqViewModel.loadFaq()
                screen.newsViewModel.loadNews()
                screen.infoViewModel.loadInfo()
                screen.bannersViewModel.loadBanners()
                screen.servicesViewModel.loadServices()
                // confirmPending is set before the two observers are registered, so it is already
                // true whenever either of them is called.
                screen.confirmPending = true
                // Both observers are bound to viewLifecycleOwner, so they stop with the fragment's
                // view rather than with the fragment itself.
                regionMap.isLoading.observe(screen.viewLifecycleOwner, SignupObserver3(screen, 11))
                screen.virtualCardViewModel.isSuccessLiveData.observe(screen.viewLifecycleOwner, SignupObserver3(screen, 12))
            }
            else -> {
                val manager = screen.requireActivity().getSystemService("input_method") as InputMethodManager
                val currentFocus: View? = screen.requireActivity().currentFocus
                manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            }
        }
    }
}

/*
 * Refreshes virtual-card data on the view model. It stamps both refresh times, reloads cards when
 * authorized, and builds maps of card profiles by id and colors by color id from the worker.
 * Entries from profilesRerun and colorsRerun then overlay those maps before both are posted. The
 * selected card is posted separately, and each block swallows its own exceptions.
 */
package app.ui

import ru.cyvezo.transport.App
import ru.cyvezo.transport.fragment.VirtualCardViewModel
import ru.cyvezo.transport.virtualcard.CardColor
import ru.cyvezo.transport.virtualcard.CardProfile
import java.util.HashMap

suspend fun VirtualCardLoadCoroutine2(vm: VirtualCardViewModel) {
    vm.lastRefreshTime = System.currentTimeMillis()

    vm.lastStatusTime = System.currentTimeMillis()



    try {
        if (App.isAuthorized) {
            VirtualCardViewModel.loadCards(vm, true)
        }
        // A null result becomes an empty list, giving empty maps unless the rerun maps add
        // entries.
        val r = vm.cityExport.virtualCipurseCardWorker.getPresentCardProfiles().orEmpty()
        val m: HashMap<Int, CardProfile> = HashMap()
        val m2: HashMap<Int, CardColor> = HashMap()
        for (profile in r) {
            m[profile.id] = profile
            val colorId = profile.color?.id
            if (colorId != null) {
                // Profiles whose color lookup returns null still stay in the profile map but get
                // no color entry.
                val c = vm.cityExport.virtualCipurseCardWorker.getCardColor(profile.color!!.id)
                if (c != null) {
                    m2[profile.color!!.id] = c

                }
            }
        }

        // Rerun entries replace worker entries with the same key: if both have profile id 3, the
        // rerun profile is posted.
        for (key in vm.profilesRerun.keys) {
            val profile = vm.profilesRerun[key]
            if (profile != null) {
                m.put(key!!, profile)

            }
        }
        for (colorKey in vm.colorsRerun.keys) {
            val color = vm.colorsRerun[colorKey]
            if (color != null) {
                m2.put(colorKey!!, color)

            }
        }



        vm.profileMapLiveData.postValue(m)
        vm.balanceLiveData.postValue(m2)

    } catch (e2: Exception) {

    }

    // Kept in its own try so the selected card is still posted when profile loading failed.
    try {
        if (App.isAuthorized) {
            vm.cardDetailLiveData.postValue(vm.cityExport.virtualCipurseCardWorker.getSelectedCard())
        }
    } catch (e3: Exception) {
    }

}

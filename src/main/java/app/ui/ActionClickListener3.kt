/*
 * Turns a tap on a bottom-sheet item into one action on the fragment and its host activity. The
 * action is one of three kinds: dismissing the sheet's dialog, opening the fragment's pending city
 * or link, or calling showSelector and then navigating the activity. Every navigating branch casts
 * fragment.activity to NewMainActivity, so it throws if the fragment is detached or hosted by
 * another activity.
 */
package app.ui

import android.view.View
import ru.cyvezo.transport.activity.NewMainActivity

/**
 * Behaviour is fixed by actionId at construction. Most ids come in pairs that share a selector and
 * screen, and any id outside 0..23 falls back to the location screen (the map).
 */
class ActionClickListener3(
    val fragment: DrawerBottomSheetFragment,
    val actionId: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored, so the same listener behaves identically for whichever view it
     * is attached to.
     */
    override fun onClick(view: View?) {

        when (actionId) {
            0 -> {
                // Does nothing when the fragment has no dialog.
                fragment.dialog?.dismiss()
            }
            1 -> {
                // This is the same pair of calls as the fallback branch, so actionId 1 and
                // actionId 99 behave identically.
                fragment.showSelector(13)
                (fragment.activity as NewMainActivity).openMaps()
            }
            2 -> {
                // Each showScreen branch passes the same number to showSelector and showScreen (17
                // here), and always passes false as the second argument.
                fragment.showSelector(17)
                (fragment.activity as NewMainActivity).showScreen(17, false)
            }
            3 -> {
                fragment.showSelector(17)
                (fragment.activity as NewMainActivity).showScreen(17, false)
            }
            4 -> {
                fragment.showSelector(15)
                (fragment.activity as NewMainActivity).showScreen(15, false)
            }
            5 -> {
                fragment.showSelector(15)
                (fragment.activity as NewMainActivity).showScreen(15, false)
            }
            6 -> {
                fragment.showSelector(14)
                (fragment.activity as NewMainActivity).showScreen(14, false)
            }
            7 -> {
                fragment.showSelector(14)
                (fragment.activity as NewMainActivity).showScreen(14, false)
            }
            8 -> {
                fragment.showSelector(12)
                (fragment.activity as NewMainActivity).showScreen(12, false)
            }
            9 -> {
                fragment.showSelector(12)
                (fragment.activity as NewMainActivity).showScreen(12, false)
            }
            10 -> {
                // Ids 10, 12 and 13 open pendingCity, which is read at click time rather than at
                // construction.
                fragment.openLink(fragment.pendingCity)
            }
            11 -> {
                // Ids 11 and 17 share selector 10 and open the profile.
                fragment.showSelector(10)
                (fragment.activity as NewMainActivity).openProfile()
            }
            12 -> {
                fragment.openLink(fragment.pendingCity)
            }
            13 -> {
                fragment.openLink(fragment.pendingCity)
            }
            14 -> {
                // Ids 14, 15 and 16 open pendingLink, also read when the click happens.
                fragment.openLink(fragment.pendingLink)
            }
            15 -> {
                fragment.openLink(fragment.pendingLink)
            }
            16 -> {
                fragment.openLink(fragment.pendingLink)
            }
            17 -> {
                fragment.showSelector(10)
                (fragment.activity as NewMainActivity).openProfile()
            }
            18 -> {
                // Ids 18 and 19 share selector 11 and open cards.
                fragment.showSelector(11)
                (fragment.activity as NewMainActivity).openCards()
            }
            19 -> {
                fragment.showSelector(11)
                (fragment.activity as NewMainActivity).openCards()
            }
            20 -> {
                // Ids 20 and 21 share selector 18 and open the main screen.
                fragment.showSelector(18)
                (fragment.activity as NewMainActivity).openMainScreen()
            }
            21 -> {
                fragment.showSelector(18)
                (fragment.activity as NewMainActivity).openMainScreen()
            }
            22 -> {
                fragment.showSelector(16)
                (fragment.activity as NewMainActivity).showScreen(16, false)
            }
            23 -> {
                fragment.showSelector(16)
                (fragment.activity as NewMainActivity).showScreen(16, false)
            }
            else -> {
                fragment.showSelector(13)
                (fragment.activity as NewMainActivity).openMaps()
            }
        }

    }
}

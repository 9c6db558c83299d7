/*
 * Click listener that, depending on kind, tells the hosting NewMainActivity about a tap on the
 * first (kind 0) or second navigation entry.
 */
package app.ui

import android.view.View
import ru.cyvezo.transport.activity.NewMainActivity

class NavClickListener(private val fragment: HomeFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (fragment.requireActivity() as NewMainActivity).onNavFirstClick()
            else -> (fragment.activity as NewMainActivity).onNavSecondClick()
        }
    }
}

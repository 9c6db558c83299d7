/*
 * Swaps the host's content area to a new change-rate fragment, choosing animations by direction,
 * then shows tabs and retitles the activity's app bar.
 */
package app.screens

import net.payiq.ekarta.R

import app.ui.ChangeRateFragment

import ru.cyvezo.transport.activity.NewMainActivity

internal class OpenChangeRateScreen(
    private val host: TransportCardFragment,
    private val isBackward: Boolean
) {
    fun run() {
        host.showMessageCode(host.mode)

        // The new fragment is stored on the host before being read back, so the non-null assertion
        // in the replace call holds.
        host.changeRateFragment = ChangeRateFragment()
        val fragment = host.changeRateFragment

        host.childFragmentManager.beginTransaction().apply {
            // Going forward uses a left slide for the first animation and no exit animation; going
            // backward uses no first animation and a right slide.
            setCustomAnimations(
                if (!isBackward) R.anim.fragment_transition_slide_in_left else
                    R.anim.fragment_transition_without_anim,
                if (isBackward) R.anim.fragment_transition_slide_in_right else
                    R.anim.fragment_transition_without_anim
            )
            replace(ru.rustore.geo.R.id.content, fragment!!, "change_rate_fragment")
            commit()
        }

        host.setTabVisibility(true)
        (host.activity as NewMainActivity).apply {
            updateAppBar(host.getString(R.string.appBarTitleOperationChange), null, false)
        }
    }
}

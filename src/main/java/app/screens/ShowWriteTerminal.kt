package app.screens

import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import app.ui.WriteCardTerminalFragment

class ShowWriteTerminal(
    private val fragment: TransportCardFragment
) {
    suspend operator fun invoke() {
        fragment.showMessageCode(fragment.mode)
        try {
            fragment.settingsFragment = WriteCardTerminalFragment()
            fragment.childFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim)
                add(R.id.content, fragment.settingsFragment!!, "write_card_terminal_fragment")
                commit()
            }
            fragment.setTabVisibility(false)
            // Type 0 gets the "add" title, any other type gets "change". A null selected operation
            // throws here after the commit, and that failure is swallowed.
            NewMainActivity.openScreen(8, fragment.getString(if (fragment.sharedCardInfoViewModel.selectedOperation!!.type == 0) R.string.appBarTitleOperationAdd else R.string.appBarTitleOperationChange), null, fragment.activity as NewMainActivity, false)
        } catch (e: Exception) {
            // failures while switching the screen are ignored
        }
    }
}

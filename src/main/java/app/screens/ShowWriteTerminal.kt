package app.screens

import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import app.ui.WriteCardTerminalFragment
import kotlin.coroutines.cancellation.CancellationException

class ShowWriteTerminal(
    private val fragment: TransportCardFragment
) {
    suspend operator fun invoke() {
        fragment.showMessageCode(fragment.mode)
        try {
            // Type 0 gets the "add" title, any other type gets "change". A null selected operation
            // throws here before anything is committed, and that failure is swallowed.
            val title = fragment.getString(if (fragment.sharedCardInfoViewModel.selectedOperation!!.type == 0) R.string.appBarTitleOperationAdd else R.string.appBarTitleOperationChange)
            val activity = fragment.activity as NewMainActivity
            fragment.settingsFragment = WriteCardTerminalFragment()
            fragment.childFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.fragment_transition_slide_in_left, R.anim.fragment_transition_without_anim)
                add(R.id.content, fragment.settingsFragment!!, "write_card_terminal_fragment")
                commit()
            }
            fragment.setTabVisibility(false)
            NewMainActivity.openScreen(8, title, null, activity, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // failures while switching the screen are ignored
        }
    }
}

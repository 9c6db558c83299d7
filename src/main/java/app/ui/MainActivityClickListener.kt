/*
 * Handles a click by asking the activity that hosts the given NewsMenuFragment, cast to
 * NewMainActivity, to open page 14.
 */
package app.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import ru.cyvezo.transport.activity.NewMainActivity

class MainActivityClickListener(private val fragment: NewsMenuFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Both branches run the same code, so mode 0 and any other mode give the same click
        // result.
        when (mode) {
            0 -> {
                try {
                    // A detached fragment gives a null activity, and the cast then throws; the
                    // catch swallows that, so the click does nothing.
                    val activity: FragmentActivity? = fragment.getActivity()
                    (activity as NewMainActivity).openPage(14)
                } catch (e: Exception) {
                    // Ignore exceptions silently
                }
            }
            else -> {
                try {
                    val activity: FragmentActivity? = fragment.getActivity()
                    (activity as NewMainActivity).openPage(14)
                } catch (e: Exception) {
                    // Ignore exceptions silently
                }
            }
        }
    }
}

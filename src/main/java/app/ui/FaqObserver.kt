package app.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.cards.FaqAdapter
import app.events.ShowErrorEvent
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity

/**
 * Observers of the FAQ screen, by [kind]: 0 the FAQ entries (FaqViewModel.query), 1 an error of
 * the FAQ sync (FaqViewModel.items), 2 the loading flag, 3 the visibility of the support button
 * and its divider (FaqFragmentViewModel.pageSize: View.VISIBLE or View.GONE).
 */
class FaqObserver(private val fragment: FaqFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val root = fragment.view ?: return
        when (kind) {
            0 -> {
                val adapter = root.findViewById<RecyclerView>(R.id.faqList).adapter as? FaqAdapter ?: return
                adapter.visibleItems = ArrayList((value as? List<*>) ?: emptyList<Any?>())
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val event = value as? ShowErrorEvent ?: return
                if (event.showErrors) (fragment.activity as? NewMainActivity)?.showError(event.exception)
            }
            2 -> {
                val activity = fragment.activity as? NewMainActivity ?: return
                if (value == true) activity.showProgress() else activity.hideProgress()
            }
            else -> {
                val visibility = value as? Int ?: return
                root.findViewById<View>(R.id.buttonSupport).visibility = visibility
                root.findViewById<View>(R.id.buttonSupportDivider).visibility = visibility
            }
        }
    }
}

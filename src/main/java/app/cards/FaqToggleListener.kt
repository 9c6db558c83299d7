/*
 * Handles taps on an FAQ row by opening or closing its answer in place. Opening adds the FAQ to
 * the adapter's expandedFaqs, switches the flag icon to ic_expand_less, shows webView and
 * webFrame, and scrolls the adapter's RecyclerView to this row. Closing undoes the set entry, the
 * icon and the visibility, and does not scroll. The open or closed state is read from webFrame's
 * visibility, not from expandedFaqs.
 */
package app.cards

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AppHelper
import app.jobs.ContextDrawables
import net.payiq.ekarta.R
import ru.cyvezo.transport.api.models.faq.Faq

/**
 * position is the scroll target used when the row opens; mode chooses which toggle method onClick
 * calls.
 */
class FaqToggleListener(
    val holder: FaqViewHolder,
    val adapter: FaqAdapter,
    val faq: Faq,
    val position: Int,
    val mode: Int
) : View.OnClickListener {

    private fun toggleExpanded(view: View) {
        val adapter = adapter
        val faq = faq
        val holder = holder
        val position = position
        val webFrame = holder.webFrame
        // Only GONE counts as collapsed, so an INVISIBLE frame takes the collapse branch.
        var isCollapsed = webFrame.getVisibility() == View.GONE
        val expandedFaqs = adapter.expandedFaqs
        val close = holder.webView
        val flagView = holder.flagView
        if (isCollapsed) {
            expandedFaqs.add(faq)
            flagView.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_expand_less))

            close.setVisibility(View.VISIBLE)
            webFrame.setVisibility(View.VISIBLE)

            // The cast throws ClassCastException unless the list uses a LinearLayoutManager;
            // offset 0 puts the row's top at the list's top so the opened answer starts in view.
            val recyclerView = adapter.recyclerView
            val layoutManager = recyclerView.getLayoutManager()
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        } else {
            expandedFaqs.remove(faq)
            flagView.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_expand_more))

            close.setVisibility(View.GONE)
            webFrame.setVisibility(View.GONE)
        }
    }

    private fun toggleExpandedDefault(view: View) {
        val adapter = adapter
        val faq = faq
        val holder = holder
        val position = position
        val webFrame = holder.webFrame
        var isCollapsed = webFrame.getVisibility() == View.GONE
        val expandedFaqs = adapter.expandedFaqs
        val close = holder.webView
        val flagView = holder.flagView
        if (isCollapsed) {
            expandedFaqs.add(faq)
            flagView.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_expand_less))

            close.setVisibility(View.VISIBLE)
            webFrame.setVisibility(View.VISIBLE)

            val recyclerView = adapter.recyclerView
            val layoutManager = recyclerView.getLayoutManager()
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        } else {
            expandedFaqs.remove(faq)
            flagView.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_expand_more))

            close.setVisibility(View.GONE)
            webFrame.setVisibility(View.GONE)
        }
    }

    override fun onClick(view: View) {
        val mode = mode
        // Mode 0 calls toggleExpanded; any other value calls toggleExpandedDefault.
        if (mode == 0) {
            toggleExpanded(view)
        } else {
            toggleExpandedDefault(view)
        }
    }
}

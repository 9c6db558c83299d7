/*
 * Hosts a ViewPager2 that loops, inflated from a layout. The adapter is expected to pad the real
 * pages with a copy at each end. setAdapter starts on the first real page and attaches
 * InfiniteScrollListener to the pager's inner RecyclerView. currentItem maps the pager's position
 * back to a real page index.
 */
package ru.cyvezo.transport.utils.infiniteViewPager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pager.InfiniteScrollListener
import ru.cyvezo.transport.R

class InfiniteViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.just_viewpager2, this, true)
    }

    /**
     * Lookup is deferred until first use, after init has inflated the layout.
     */
    private val viewPager2Lazy = lazy { findViewById<ViewPager2>(R.id.viewPager2) }

    private val viewPager2: ViewPager2 get() = viewPager2Lazy.value

    /**
     * ViewPager2 keeps its RecyclerView as its first child.
     */
    private val recyclerViewLazy = lazy { viewPager2.getChildAt(0) as RecyclerView }

    private val internalRecyclerView: RecyclerView get() = recyclerViewLazy.value

    private var itemCount: Int = 0

    // The first and last positions hold copies of the last and first real pages.
    val currentItem
        get() = when (viewPager2.currentItem) {
            // With itemCount 5 (three real pages plus two copies), position 0 maps to 2, position
            // 4 maps to 0 and position 2 maps to 1.
            0 -> itemCount - 3
            itemCount - 1 -> 0
            else -> viewPager2.currentItem - 1
        }

    fun <T : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<T>) {
        viewPager2.adapter = adapter

        // Position 1 is the first real page, and false skips the scroll animation.
        viewPager2.setCurrentItem(1, false)

        // The count is read once here, so later changes to the adapter's size are not reflected in
        // currentItem or in the listener.
        itemCount = adapter.itemCount

        internalRecyclerView.addOnScrollListener(
            InfiniteScrollListener(
                itemCount,
                internalRecyclerView.layoutManager as LinearLayoutManager
            )
        )
    }
}

/*
 * Runnable that corrects two layout sizes in CardBalanceFragment after views are measured; mode 0
 * fits the sector scroller and any other mode stretches the balance pager.
 */
package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import net.payiq.ekarta.R

class LayoutAdjustTask(
    private val fragment: CardBalanceFragment,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val stack = fragment.sectorIconsStack
                val scroller = fragment.sectorScroller

                // measuredWidth is zero until a measure pass, so this must run after layout; an
                // empty stack makes getChildAt return null and the access throws.
                val lp = stack.getChildAt(0).measuredWidth
                val layoutParams = scroller.layoutParams
                layoutParams.width = lp
                scroller.requestLayout()
            }

            else -> {
                try {
                    val pagerBottom = fragment.balancePager.bottom
                    val groundBottom = fragment.bottomGround.bottom
                    // Example: a pager bottom of 800 and a ground bottom of 1000 re-anchor the
                    // pager's bottom to bottomGround, and height 0 makes ConstraintLayout stretch
                    // it between its constraints.
                    if (pagerBottom < groundBottom) {
                        val layoutParams = fragment.balancePager.layoutParams as
                                ConstraintLayout.LayoutParams
                        layoutParams.bottomToBottom = R.id.bottomGround
                        layoutParams.height = 0
                        fragment.balancePager.layoutParams = layoutParams
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}

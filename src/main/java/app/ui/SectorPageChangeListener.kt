/*
 * Keeps a card balance screen's sector indicator in step with its ViewPager2. While paging, the
 * scroller's left margin follows the scroll position. When a page is selected, its sector icon is
 * highlighted. The first time a sector with cached info is shown, its info check is launched. The
 * fragment's checkedSectors set is shared state that prevents repeat checks.
 */
package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.launch

class SectorPageChangeListener(private val fragment: CardBalanceFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val scrollerParams = fragment.sectorScroller.layoutParams as ConstraintLayout.LayoutParams
        val widthPerPage = fragment.sectorScroller.measuredWidth * position
        // Margin equals width times (position plus offset), e.g. width 200, position 1, offset
        // 0.25 gives 200 + 50 = 250.
        scrollerParams.leftMargin = (fragment.sectorScroller.measuredWidth * positionOffset + widthPerPage).toInt()
        fragment.sectorScroller.requestLayout()
    }

    override fun onPageSelected(position: Int) {
        try {
            fragment.selectedPosition = position
        } catch (e: Exception) {
            return
        }
        val sectorResults = fragment.checkResults
        try {
            for (i in sectorResults.indices) {
                val stack = fragment.sectorIconsStack.getChildAt(i)
                // The selected sector's icon is fully opaque and the others are half transparent.
                stack.alpha = if (i == position) 1.0f else 0.5f
            }
            val sectorCheckResult = fragment.sharedCardInfoViewModel.cachedCards[sectorResults[position].state.sector]
            // Without cached info the method returns before the sector is marked as shown, so a
            // later selection can still start its check.
            sectorCheckResult ?: return
        } catch (e: Exception) {
            return
        }
        val shownSectors = fragment.checkedSectors
        try {
            // The sector is added to the set before the launch, so repeated selections do not
            // start a second check.
            if (sectorResults[position].state.sector !in shownSectors) {
                shownSectors.add(sectorResults[position].state.sector)
                val viewModel = fragment.cardBalanceViewModel
                val number = fragment.sharedCardInfoViewModel.cardNumber
                val sector = sectorResults[position].state.sector
                val info = fragment.sharedCardInfoViewModel.cachedCards[sectorResults[position].state.sector]!!
                viewModel.viewModelScope.launch {
                    viewModel.infoCheck(number, sector, info)
                }
            }
        } catch (ex: Exception) {
        }
    }
}

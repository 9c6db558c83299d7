/*
 * Lays out the adapter's items in one horizontal row and scrolls them sideways, optionally
 * wrapping so that the last item is followed by the first. onLayoutChildren rebuilds the row from
 * position 0 until a child crosses the right edge. Each scrollHorizontallyBy call adds at most one
 * new view at the edge being exposed, shifts every child by the consumed distance, and recycles
 * children that have moved fully past the opposite side. The public looping flag is read on every
 * scroll, so changing it takes effect on the next scroll without a relayout.
 */
package ru.cyvezo.transport.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.a_2;

public final class LooperLayoutManager extends RecyclerView.LayoutManager {
    // When set, scrolling wraps around past the first and last items
    public boolean looping;

    public LooperLayoutManager() {
        // Looping is on by default.
        this.looping = true;
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so each child
        // measures to its own content.
        return new RecyclerView.LayoutParams(-2, -2);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        a_2.q(recycler, "recycler");
        a_2.q(state, "state");
        if (getItemCount() <= 0) {
            return;
        }
        // The pre-layout pass is ignored, so children are placed only during the real layout pass.
        if (state.isPreLayout()) {
            return;
        }
        // Every layout pass detaches all children and starts again from position 0 at x = 0, so
        // any scroll offset is lost.
        detachAndScrapAttachedViews(recycler);
        int start = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            a_2.o(view, "getViewForPosition(...)");
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int end = start + width;
            // Every child is top-aligned at y = 0 and spans its own decorated height.
            layoutDecorated(view, start, 0, end, height);
            // The child that crosses the right edge is kept, so the row fills the viewport. For
            // example, with a width of 1000 and items 300 wide, children start at 0, 300, 600 and
            // 900; the fourth ends at 1200, which is more than 1000, so the loop stops.
            if (end > getWidth()) {
                return;
            }
            start = end;
        }
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        a_2.m(recycler);
        a_2.m(state);
        View view = null;
        int consumed = 0;
        // Проверка краев
        if (dx > 0) {
            // Листаем вправо
            View lastView = getChildAt(getChildCount() - 1);
            if (lastView != null) {
                int lastPos = getPosition(lastView);
                // A new view is added only while the last child's right edge is inside the
                // viewport; otherwise the existing children just move.
                if (lastView.getRight() < getWidth()) {
                    // Правый край еще не достигнут
                    if (lastPos == getItemCount() - 1) {
                        if (looping) {
                            view = recycler.getViewForPosition(0);
                        }
                    } else {
                        view = recycler.getViewForPosition(lastPos + 1);
                    }

                    if (view != null) {
                        // The whole dx is consumed once a view is appended, whatever that view's
                        // width.
                        consumed = dx;
                        addView(view);
                        measureChildWithMargins(view, 0, 0);
                        int width = getDecoratedMeasuredWidth(view);
                        int height = getDecoratedMeasuredHeight(view);

                        // The new view starts exactly where the current last child ends.
                        int left = lastView.getRight();
                        int right = left + width;
                        int bottom = height;
                        layoutDecorated(view, left, 0, right, bottom);
                    }
                } else {
                    // Without looping, at the final item the scroll is clamped so the last right
                    // edge stops at the viewport edge. For example, a right edge of 1050 in a
                    // width of 1000 with dx 80 consumes only 50.
                    consumed = (!looping && lastPos == getItemCount() - 1)
                            ? Math.min(dx, lastView.getRight() - getWidth())
                            : dx;
                }
            }
        } else {
            // Листаем влево
            View firstView = getChildAt(0);
            if (firstView != null) {
                int firstPos = getPosition(firstView);
                // This branch also handles dx of zero, which ends with nothing consumed. When not
                // looping and position 0 sits at or right of x = 0, no view is added and consumed
                // stays 0, which stops the scroll.
                if (firstView.getLeft() >= 0) {
                    if (firstPos == 0) {
                        if (looping) {
                            view = recycler.getViewForPosition(getItemCount() - 1);
                        }
                    } else {
                        view = recycler.getViewForPosition(firstPos - 1);
                    }

                    if (view != null) {
                        consumed = dx;
                        // Inserting at index 0 keeps child order equal to visual order, so
                        // getChildAt(0) stays the leftmost child for the next call.
                        addView(view, 0);
                        measureChildWithMargins(view, 0, 0);
                        int width = getDecoratedMeasuredWidth(view);
                        int height = getDecoratedMeasuredHeight(view);

                        // The new view ends exactly where the current first child begins.
                        int right = firstView.getLeft();
                        int left = right - width;
                        int bottom = height;
                        layoutDecorated(view, left, 0, right, bottom);
                    }
                } else {
                    consumed = dx;
                }
            }
        }

        // Если ничего не изменилось — выходим
        if (consumed == 0) return 0;

        // Смещаем контент
        offsetChildrenHorizontal(-1 * consumed);

        // Удаляем невидимые (Recycling)
        int childCount = getChildCount();
        // The loop runs backwards so that removing a child does not shift the indices still to be
        // visited.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null) {
                // Only the side the content moved toward is checked, so a child is recycled only
                // once it has fully left on that side.
                if (dx > 0) {
                    // Если ушли за левый край полностью
                    if (child.getRight() < 0) {
                        removeAndRecycleView(child, recycler);
                    }
                } else {
                    // Если ушли за правый край
                    if (child.getLeft() > getWidth()) {
                        removeAndRecycleView(child, recycler);
                    }
                }
            }
        }

        return consumed;
    }

    @Override
    public final boolean canScrollHorizontally() {
        // Only horizontal scrolling is enabled.
        return true;
    }
}

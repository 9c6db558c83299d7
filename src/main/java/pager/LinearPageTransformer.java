package pager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Locale;

/**
 * A PageChangeCallback that will get a notification when page scrolls to apply the set PageTransformer to each page in the
 * RecyclerView.
 *
 *
 */
public final class LinearPageTransformer extends PageChangeCallback {
    public PageTransformer transformer;

    public final LinearLayoutManager layoutManager;

    public LinearPageTransformer(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onPageSelected(int position) {
        // Do nothing here
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Do nothing here
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Don't transform pages if there is no transformer
        if (transformer == null) return;

        // do transform
        final float scrollOffset = -positionOffset;
        // Only children currently attached to the layout manager are transformed.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            final View view = layoutManager.getChildAt(i);
            if (view == null)
                throw new IllegalStateException(String.format(Locale.US, "LayoutManager returned a null child at pos %d/%d while transforming pages",
                        i, layoutManager.getChildCount()));

            int position2 = layoutManager.getPosition(view);
            // Offset is (child position − current position) − positionOffset: with position 2 and
            // offset 0.25, children 1, 2 and 3 get −1.25, −0.25 and 0.75.
            float viewOffset = scrollOffset + (position2 - position);
            transformer.transformPage(viewOffset, view);
        }
    }
}

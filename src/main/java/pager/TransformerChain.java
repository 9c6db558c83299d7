package pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2.PageTransformer;

import java.util.ArrayList;

/**
 * A view pager page transformer that can get multiple transformers to compose
 * <p>
 * Nothing ground-breaking, just go through all the PageTransformers in insertion order and apply the transformation
 *
 */

public final class TransformerChain implements PageTransformer {

    /**
     * Applied in insertion order, so a later transformer can overwrite properties set by an
     * earlier one; an empty list leaves pages untouched.
     */
    public final ArrayList<PageTransformer> transformers = new ArrayList<>();

    @Override
    public final void transformPage(View page, float position) {
        for (PageTransformer transformer : transformers) {
            transformer.transformPage(page, position);
        }
    }
}

/*
 * Animation listener that acts only when an animation ends, and then only on the dot at one index
 * of a LinearLayout. In mode 0 the container must be a DotsLoader, and the dot's visibility
 * follows that loader's dotsHidden flag. In any other mode the container must be an IndicatorDots,
 * and its child at the index is replaced by the view that IndicatorDots.dotOf returns. Start and
 * repeat events do nothing.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import ru.cyvezo.transport.utils.dotsLoaderIndicator.CircleView;
import ru.cyvezo.transport.utils.dotsLoaderIndicator.DotsLoader;
import ru.cyvezo.transport.utils.padHelper.IndicatorDots;

public final class DotVisibilityListener implements Animation.AnimationListener {
    public final int index;
    public final LinearLayout container;
    public final int mode;

    public DotVisibilityListener(LinearLayout container, int index, int mode) {
        this.mode = mode;
        this.container = container;
        this.index = index;
    }

    // Mode 0 toggles a dot of a DotsLoader, any other mode re-inserts a dot of IndicatorDots.
    @Override
    public void onAnimationEnd(Animation animation) {
        int mode = this.mode;
        LinearLayout container = this.container;
        int index = this.index;
        switch (mode) {
            case 0:
                // This cast throws ClassCastException if a mode-0 listener is attached to a
                // container that is not a DotsLoader.
                DotsLoader dotsLoader = (DotsLoader) container;
                // While dotsHidden is false the dot at index becomes VISIBLE, otherwise
                // INVISIBLE, which keeps its layout space.
                boolean showDot = !dotsLoader.dotsHidden;
                if (showDot) {
                    CircleView[] dots = dotsLoader.dotsArray;
                    if (dots != null) {
                        // The index must lie within dotsArray, otherwise
                        // ArrayIndexOutOfBoundsException is thrown.
                        View view = dots[index];
                        androidx.work.impl.utils.futures.a_2.m(view);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        // When dotsArray is null, a_2.X is called with the field name, and throw
                        // null then raises a NullPointerException.
                        androidx.work.impl.utils.futures.a_2.X("dotsArray");
                        throw null;
                    }
                } else if (!showDot) {
                    CircleView[] dots2 = dotsLoader.dotsArray;
                    if (dots2 != null) {
                        View view2 = dots2[index];
                        androidx.work.impl.utils.futures.a_2.m(view2);
                        view2.setVisibility(View.INVISIBLE);
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("dotsArray");
                        throw null;
                    }
                }
                return;
            default:
                // dotOf runs before the try block, so a failing cast or lookup here is not caught.
                View dotOf = IndicatorDots.dotOf((IndicatorDots) container);
                // Any exception from the swap is swallowed; if removeViewAt succeeds but addView
                // fails, the slot at index stays empty.
                try {
                    ((IndicatorDots) container).removeViewAt(index);
                    ((IndicatorDots) container).addView(dotOf, index);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

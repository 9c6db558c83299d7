/*
 * Shows a line of PIN entry markers: the newest digit appears as text, then shrinks away and is
 * swapped for a dot drawable. updateIndicator takes the new entered count and digit and compares
 * the count with filledCount, the count it last showed, to add, remove or shift child views. The
 * animation from createShrinkAnimation later swaps that digit for a dot by child index. At most
 * maxDots children stay on screen; past that, the line scrolls by dropping its first child. Size
 * and spacing fields are read each time a view is built, so the setters affect only views made
 * afterwards.
 */
package ru.cyvezo.transport.utils.padHelper;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.R;

public class IndicatorDots extends LinearLayout {
    /**
     * numSize is the digit text size in pixels and also sets each dot's bottom margin. filledCount
     * is the count shown by the last updateIndicator call.
     */
    public int maxDots, filledCount, numSize, diameter, spacing;
    public int indicatorType;
    public final int dotResId;
    public final Typeface typeface;

    private static final int DEFAULT_ANIMATION_DURATION = 200;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The font is loaded through the application context, not the view's context.
        this.typeface = ResourcesCompat.getFont(App.lifecycleTracker.getAppContext(), R.font.opensans_regular);

        this.maxDots = 5;
        this.numSize = 40;
        this.diameter = 12;
        this.spacing = 12;
        this.indicatorType = 1;
        this.dotResId =  R.drawable.pinpad_dot;
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public void setDiameter(final int diameter) {
        this.diameter = diameter;
    }

    public void setMaxDots(int numDots) {
        maxDots = numDots;
    }

    public void setNumSize(int size) {
        this.numSize = size;
    }

    public void setSpacing(int marginDots) {
        spacing = marginDots;
    }

    private View getDot() {
        View indicatorDot = new View(getContext());
        indicatorDot.setBackgroundResource(dotResId);
        LayoutParams params = new LayoutParams(diameter, diameter);
        // Dots sit raised by 45% of the digit size, so numSize 40 gives an 18 px bottom margin.
        params.setMargins(spacing, 0, spacing, (int)(0.45 * numSize));
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        indicatorDot.setLayoutParams(params);

        return indicatorDot;
    }

    /** A new dot of this indicator, for a digit that has shrunk. */
    public static View dotOf(IndicatorDots indicatorDots) {
        return indicatorDots.getDot();
    }

    public final ScaleAnimation createShrinkAnimation(final int replacedIdx) {
        // Scales from full size to nothing around the view's center. It waits 300 ms, then runs
        // for 200 ms.
        ScaleAnimation shrink = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(DEFAULT_ANIMATION_DURATION);
        shrink.setStartOffset(300);
        shrink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Swaps the digit for a dot by index; after a reset (the row cleared while the
                // digit shrank) the index holds no digit any more and nothing is swapped.
                if (!(getChildAt(replacedIdx) instanceof TextView)) return;
                removeViewAt(replacedIdx);
                addView(getDot(),replacedIdx);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        return shrink;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indicatorType != 0) {
            getLayoutParams();
            requestLayout();
        }
    }

    public final void updateIndicator(int count, String str) {
        // A count of zero or less takes the last branch and clears the line.
        if (count > 0) {
            if (count > filledCount) {
                View indicatorDot = getDot();

                TextView tv = new TextView(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
                layoutParams.setMargins(spacing, 0, spacing, 0);
                tv.setTypeface(typeface);
                tv.setLayoutParams(layoutParams);
                tv.setText(str);
                tv.setTextColor(ContextCompat.getColor(App.lifecycleTracker.getAppContext(), R.color.pinpadCodeNumColor));
                tv.setIncludeFontPadding(false);
                tv.setSingleLine();
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, numSize);
                tv.setPadding(0, 0, 0, 0);

                // Overflow example with maxDots 5 and count 6: dropping index 0 leaves four
                // children, index 3 (the previous digit) becomes a dot, and the new digit goes to
                // index 4, so five children remain.
                if (count > maxDots) {
                    removeViewAt(0);
                    int c;
                    // With maxDots at 2 or less, there is no earlier child to turn into a dot.
                    if ((c = maxDots - 2) > 0) {
                        removeViewAt(c);
                        addView(indicatorDot,maxDots-2);
                    }
                    tv.startAnimation(createShrinkAnimation(maxDots-1));
                    addView(tv,maxDots-1);
                } else {
                    int c;
                    // The previous entry at count-2 becomes a dot at once, even if its own shrink
                    // has not ended. For the first digit (count 1), nothing is replaced.
                    if ((c = count - 2) >= 0) {
                        removeViewAt(c);
                        addView(getDot(), c);
                    }
                    tv.startAnimation(createShrinkAnimation(count - 1));
                    addView(tv,count - 1);
                }
            } else {
                // When deleting while the line is full, the last child is removed and a dot is
                // added at the front. For example, maxDots 5 and count 6 remove index 4 and insert
                // at 0, so five markers stay. A count equal to filledCount also lands in this
                // branch.
                if (count >= maxDots) {
                    removeViewAt(maxDots - 1);
                    addView(getDot(),0);
                } else
                    removeViewAt(count);
            }
            filledCount = count;
        } else {
            removeAllViews();
            filledCount = 0;
        }
    }

    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
        // Changing the type clears every marker from the line.
        removeAllViews();
        getContext();
        switch (this.indicatorType) {
            // Only type 2 installs a LayoutTransition, which animates children over 200 ms with no
            // start delay for appearing views. Other types leave the current transition in place.
            case 2:
                LayoutTransition transitioner = new LayoutTransition();
                transitioner.setDuration(DEFAULT_ANIMATION_DURATION);
                transitioner.setStartDelay(LayoutTransition.APPEARING, 0);
                setLayoutTransition(transitioner);
                break;
        }
    }
}

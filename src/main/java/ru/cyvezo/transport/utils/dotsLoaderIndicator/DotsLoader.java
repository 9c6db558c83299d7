package ru.cyvezo.transport.utils.dotsLoaderIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.animation.DotVisibilityListener;

/**
 * A row of dots that light up one after another. Each dot fades with its own animation; when
 * it ends, DotVisibilityListener (mode 0) leaves the dot shown or hides it, depending on
 * dotsHidden.
 */
public class DotsLoader extends LinearLayout {
    public int dotsCount = 3;
    public int dotsRadius = 8;
    public int dotsColor = 0xFFFFFFFF;
    public int dotsSpacing = 6;
    public long animDuration = 500;
    /** true once the loader was stopped: dots whose animation ends are then hidden. */
    public boolean dotsHidden;
    public CircleView[] dotsArray;

    public DotsLoader(Context context) {
        super(context);
        initView();
    }

    public DotsLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DotsLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotsArray = new CircleView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            CircleView dot = new CircleView(getContext(), dotsRadius, dotsColor);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.setMarginStart(dotsSpacing);
            }
            addView(dot, params);
            dotsArray[i] = dot;
        }
    }

    /** Starts the dots again, one after another. */
    public final void startAnimation() {
        dotsHidden = false;
        for (int i = 0; i < dotsArray.length; i++) {
            AlphaAnimation fade = new AlphaAnimation(0.2f, 1.0f);
            fade.setDuration(animDuration);
            fade.setStartOffset(i * animDuration / dotsArray.length);
            fade.setRepeatMode(Animation.REVERSE);
            fade.setRepeatCount(Animation.INFINITE);
            fade.setAnimationListener(new DotVisibilityListener(this, i, 0));
            dotsArray[i].setVisibility(VISIBLE);
            dotsArray[i].startAnimation(fade);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation(this);
        super.onDetachedFromWindow();
    }

    /** Ends the dots' animations; each dot is then hidden by its listener. */
    public static void stopAnimation(DotsLoader loader) {
        loader.dotsHidden = true;
        if (loader.dotsArray == null) {
            return;
        }
        for (CircleView dot : loader.dotsArray) {
            if (dot != null) {
                dot.clearAnimation();
            }
        }
    }
}

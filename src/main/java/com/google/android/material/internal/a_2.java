/*
 * Forwards an animator update for one view to one of MultiViewUpdateListener's static helpers a,
 * b, c or d. The helper is chosen by an integer that is fixed at construction, so each instance
 * always applies the same update.
 */
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.view.View;

public final class a_2 implements MultiViewUpdateListener.Listener {
    // Selects which MultiViewUpdateListener update is applied.
    public final int a;

    public a_2(int selector) {
        this.a = selector;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator, View view) {
        // Selectors 0 and 3 both run c, 1 and 2 run b, and 4 and 6 run a; 5 and every other value,
        // including negatives, run d, so selector 9 runs d.
        switch (a) {
            case 0:
                MultiViewUpdateListener.c(valueAnimator, view);
                break;
            case 1:
                MultiViewUpdateListener.b(valueAnimator, view);
                break;
            case 2:
                MultiViewUpdateListener.b(valueAnimator, view);
                break;
            case 3:
                MultiViewUpdateListener.c(valueAnimator, view);
                break;
            case 4:
                MultiViewUpdateListener.a(valueAnimator, view);
                break;
            case 5:
                MultiViewUpdateListener.d(valueAnimator, view);
                break;
            case 6:
                MultiViewUpdateListener.a(valueAnimator, view);
                break;
            default:
                MultiViewUpdateListener.d(valueAnimator, view);
                break;
        }
    }
}

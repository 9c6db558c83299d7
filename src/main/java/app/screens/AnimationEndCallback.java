/*
 * Animation callback for vector drawables whose end handler does nothing and whose start handler
 * only defers to the superclass.
 */
package app.screens;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimationEndCallback extends Animatable2Compat.AnimationCallback {
    public final int type;

    public AnimationEndCallback(int type) {
        this.type = type;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        // Both branches just return, so the value of type never changes what happens when an
        // animation ends.
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        switch (this.type) {
            case 0:
                super.onAnimationStart(drawable);
                return;
            default:
                super.onAnimationStart(drawable);
                return;
        }
    }
}

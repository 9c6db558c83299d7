/*
 * Starts and stops an Animatable when the updater's hooks fire: onUpdate starts it and onClear
 * stops it. The type chosen at construction picks the route; 0 calls the Animatable directly, and
 * any other value casts it to AnimatedVectorDrawableCompat first.
 */
package animation;

import android.graphics.drawable.Animatable;

public final class AnimatableControl extends CardWidgetUpdater {
    public final int type;
    public final Animatable animatable;

    public AnimatableControl(Animatable animatable, int type) {
        this.type = type;
        this.animatable = animatable;
    }

    @Override
    public final void onUpdate() {
        switch(this.type) {
            case 0:
                this.animatable.start();
                return;
            // Any type other than 0 needs the animatable to be an AnimatedVectorDrawableCompat, or
            // the cast throws ClassCastException.
            default:
                ((androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat)this.animatable).start();
        }
    }

    @Override
    public final void onClear() {
        switch(this.type) {
            case 0:
                this.animatable.stop();
                return;
            default:
                ((androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat)this.animatable).stop();
        }
    }
}

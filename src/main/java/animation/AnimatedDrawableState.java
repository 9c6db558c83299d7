/*
 * Holds the shared state behind AnimatedDrawable: per-child state sets plus two interpolator
 * objects, and newDrawable builds a fresh AnimatedDrawable from this state. A state made from an
 * existing one takes that state's state-set array and interpolators by reference, so the copies
 * share them.
 */
package animation;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class AnimatedDrawableState extends VectorDrawableState {
    public static final int DEFAULT_FLAGS;
    private static final long REVERSED_BIT = 4294967296L;
    private static final long REVERSIBLE_FLAG_BIT = 8589934592L;
    public l.e_2 interpolator;
    public l.l_2 pathInterpolator;

    static {
        DEFAULT_FLAGS = 0;
    }

    public AnimatedDrawableState(AnimatedDrawableState state, AnimatedDrawable owner, Resources resources) {
        super(state, owner, resources);
        if(state != null) {
            this.stateSets = state.stateSets;
        }
        else {
            // One slot is made per entry of children, which is read after super has run, so its
            // length follows the child count set up there.
            this.stateSets = new int[children.length][];
        }
        if(state != null) {
            this.interpolator = state.interpolator;
            this.pathInterpolator = state.pathInterpolator;
        }
        else {
            this.interpolator = new l.e_2();
            this.pathInterpolator = new l.l_2();
        }
    }

    @Override
    public final Drawable newDrawable() {
        // The no-argument form passes null resources to the drawable.
        return new AnimatedDrawable(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new AnimatedDrawable(this, resources);
    }
}

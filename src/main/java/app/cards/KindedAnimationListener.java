/*
 * Serves as one animation listener for several owners, picked by kind. When an animation ends it
 * raises a counter on the target: animationBase on a NewsAdapter for kind 0,
 * animationStartPosition on an OperationsAdapter for kind 1, and animationBase on a TripAdapter
 * for kind 2. Any other kind stops a DotsLoader. Start and repeat change no state.
 */
package app.cards;

import android.view.animation.Animation;

import ru.cyvezo.transport.utils.dotsLoaderIndicator.DotsLoader;

public final class KindedAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    /**
     * The target's type must match the kind, because onAnimationEnd casts it. For example, a
     * NewsAdapter passed with kind 1 throws ClassCastException when the animation ends.
     */
    public KindedAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(animation, "animation");
                break;
            case 1:
                androidx.work.impl.utils.futures.a_2.q(animation, "animation");
                break;
            case 2:
                androidx.work.impl.utils.futures.a_2.q(animation, "animation");
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(animation, "animation");
                NewsAdapter newsAdapter = (NewsAdapter) obj;
                // NewsAdapter measures later rows' start delays from this base, so each finished
                // animation shortens the delay of rows animated after it.
                newsAdapter.animationBase++;
                return;
            case 1:
                androidx.work.impl.utils.futures.a_2.q(animation, "animation");
                OperationsAdapter operationsAdapter = (OperationsAdapter) obj;
                operationsAdapter.animationStartPosition++;
                return;
            case 2:
                androidx.work.impl.utils.futures.a_2.q(animation, "animation");
                TripAdapter tripAdapter = (TripAdapter) obj;
                tripAdapter.animationBase++;
                return;
            default:
                DotsLoader.stopAnimation((DotsLoader) obj);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.kind) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(animation, "animation");
                break;
            case 1:
                androidx.work.impl.utils.futures.a_2.q(animation, "animation");
                break;
            case 2:
                androidx.work.impl.utils.futures.a_2.q(animation, "animation");
                break;
        }
    }
}

/*
 * Plays an AnimationDrawable's frames by driving its currentIndex property with an ObjectAnimator,
 * forward or backward. The constructor fills a FrameInterpolator with each frame's duration in
 * playback order and their sum, and uses that sum as the animator's duration so each frame keeps
 * its own timing. onUpdate starts the animator, onClear cancels it and onReset reverses it;
 * canHandle reports the reversible flag given at construction.
 */
package animation;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameAnimator extends CardWidgetUpdater {
    public final boolean reversed;
    public final ObjectAnimator animator;

    public FrameAnimator(AnimationDrawable animationDrawable, boolean reverse, boolean reversible) {
        int frameCount = animationDrawable.getNumberOfFrames();
        // With reverse set and 5 frames the index runs from 4 down to 0; otherwise from 0 up to 4.
        int fromIndex = reverse ? frameCount - 1 : 0;
        int toIndex = reverse ? 0 : frameCount - 1;
        FrameInterpolator frameInterpolator = new FrameInterpolator();
        int count = animationDrawable.getNumberOfFrames();
        frameInterpolator.frameCount = count;
        int[] durations = frameInterpolator.durations;
        if(durations == null || durations.length < count) {
            frameInterpolator.durations = new int[count];
        }
        int[] frameDurations = frameInterpolator.durations;
        int total = 0;
        for(int i = 0; i < count; i++) {
            // In reverse the durations are stored back to front: with 3 frames slot 0 gets frame
            // 2's duration, so the stored order matches playback order.
            int duration = animationDrawable.getDuration(reverse ? count - i - 1 : i);
            frameDurations[i] = duration;
            total += duration;
        }
        frameInterpolator.totalDuration = total;
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(animationDrawable, "currentIndex", new int[]{fromIndex, toIndex});
        g.a_2.a(objectAnimator, true);
        objectAnimator.setDuration(frameInterpolator.totalDuration);
        objectAnimator.setInterpolator(frameInterpolator);
        this.reversed = reversible;
        this.animator = objectAnimator;
    }

    @Override
    public final boolean canHandle() {
        return this.reversed;
    }

    @Override
    public final void onReset() {
        this.animator.reverse();
    }

    @Override
    public final void onUpdate() {
        this.animator.start();
    }

    @Override
    public final void onClear() {
        this.animator.cancel();
    }
}

/*
 * Animates a CircleProgressView's spinner on the main looper. Each message looks the view up
 * through a weak reference, maps msg.what to a TickType, and acts on that tick together with the
 * view's current AnimationState ordinal, changing state, bar length and spinner angle. Frames are
 * what-2 messages that re-post themselves one frame period after the last tick. startSpinning and
 * resumeSpinning set spinStartTime, spinDuration and startBarLength, the timing that each
 * interpolated bar-length step reads.
 */
package app.spinner;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;

import ru.cyvezo.transport.utils.circleProgressView.CircleProgressView;

public final class SpinnerAnimationHandler extends Handler {

    /**
     * Eases every interpolated bar-length change; each use first caps its elapsed fraction at 1,
     * so lengths stop exactly at their target.
     */
    public final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    /**
     * Set only at the moment the draw-bar-while-spinning flag is turned on; isAnimationFinished
     * measures elapsed time from it.
     */
    public long animStartTime;
    public long lastTickTime; // uptimeMillis() corresponding to the last 'tick'
    public long spinStartTime; // time the current bar length animation started
    /**
     * In milliseconds, held as a double; the time since spinStartTime divided by it gives the
     * interpolation fraction.
     */
    public double spinDuration; // duration of the current bar length animation
    /**
     * Bar length captured whenever timing is reset; interpolations move from this value toward
     * their target.
     */
    public float startBarLength;
    /**
     * Weak, so queued messages do not keep the view alive; once it is collected every message is
     * ignored.
     */
    public final WeakReference<CircleProgressView> viewRef; // ref to parent

    /**
     * Built on the main looper of the view's context, so handleMessage and its view updates run on
     * the main thread.
     */
    public SpinnerAnimationHandler(CircleProgressView circleView) {
        super(circleView.getContext().getMainLooper());
        androidx.work.impl.utils.futures.a_2.q(circleView, "circleView");
        new AccelerateDecelerateInterpolator();
        this.viewRef = new WeakReference<>(circleView);
    }

    /**
     * Fraction is the time in ms since animStartTime divided by the view's animation duration,
     * capped at 1; true once it reaches 1. With a 1000 ms duration, 1500 ms elapsed gives 1.5,
     * capped to 1, so true; 500 ms gives less than 1, so false.
     */
    public final boolean isAnimationFinished(CircleProgressView parent) {
        float f = (float) ((System.currentTimeMillis() - this.animStartTime) / parent.getMAnimationDuration());
        if (f > 1.0f) {
            f = 1.0f;
        }
        return f >= 1.0f;
    }

    /**
     * Enters SPINNING, resets timing from the current bar length and posts the first what-2 frame.
     */
    public final void startSpinning(CircleProgressView parent) {

        AnimationState mAnimationState2 = AnimationState.SPINNING;
        parent.setMAnimationState(mAnimationState2);
        parent.getMAnimationStateChangedListener();

        this.spinStartTime = System.currentTimeMillis();
        this.startBarLength = parent.getMSpinningBarLengthCurrent();

        // Twice the frames needed to cover the original length at spin speed: orig 60, speed 6 and
        // a 10 ms frame delay give 60 / 6 * 10 * 2 = 200 ms.
        this.spinDuration = ((parent.getMSpinningBarLengthOrig() / parent.getMSpinSpeed()) * parent.getMFrameDelayMillis()) * 2.0f;

        TickType tickType = TickType.TICK;
        // The delay is the frame period minus the time since the last tick, e.g. a 10 ms period
        // with the last tick 4 ms ago gives 6 ms; a negative result is posted without delay.
        sendEmptyMessageDelayed(2, parent.getMFrameDelayMillis() - (SystemClock.uptimeMillis() - this.lastTickTime));
    }

    /**
     * Same timing reset as startSpinning, but sized from the current length and without posting a
     * frame: current 30, speed 6 and a 10 ms delay give 100 ms.
     */
    public final void resumeSpinning(CircleProgressView parent) {
        this.spinDuration = ((parent.getMSpinningBarLengthCurrent() / parent.getMSpinSpeed()) * parent.getMFrameDelayMillis()) * 2.0f;
        this.spinStartTime = System.currentTimeMillis();
        this.startBarLength = parent.getMSpinningBarLengthCurrent();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        androidx.work.impl.utils.futures.a_2.q(msg, "msg");
        super.handleMessage(msg);
        CircleProgressView circleProgressView = this.viewRef.get();
        if (circleProgressView == null) {
            return;
        }
        // msg.what indexes TickType directly, so a value outside its range throws.
        TickType tickType = TickType.values()[msg.what];
        if (tickType == TickType.TICK) {
            // Drops queued what-2 messages so a frame posted later in this call is the only one
            // pending.
            removeMessages(2);
        }
        // Set before branching, so each delay posted in this call is measured from here.
        this.lastTickTime = SystemClock.uptimeMillis();
        // dispatch on the ordinal of the current animation state
        switch (circleProgressView.getMAnimationState().ordinal()) {
            case 0:
                // Only tick ordinal 0 starts spinning here; any other tick is ignored and no frame
                // is posted.
                if (tickType.ordinal() == 0) {
                    startSpinning(circleProgressView);
                    return;
                }
                return;
            case 1:
                int iOrdinal = tickType.ordinal();
                // Tick ordinal 1 switches to END_SPINNING, resets timing from the current length
                // and keeps frames going.
                if (iOrdinal == 1) {
                    circleProgressView.setMAnimationState(AnimationState.END_SPINNING);

                    resumeSpinning(circleProgressView);

                    circleProgressView.getMAnimationStateChangedListener();

                    sendEmptyMessageDelayed(2, circleProgressView.getMFrameDelayMillis() - (SystemClock.uptimeMillis() - this.lastTickTime));
                    return;
                }
                if (iOrdinal == 2) {
                    // Eases the bar toward its original length: start 20, orig 60 and
                    // interpolation 0.5 give 20 + 0.5 * 40 = 40; within 1 of orig it snaps to
                    // orig.
                    float fAbs = circleProgressView.getMSpinningBarLengthCurrent() - circleProgressView.getMSpinningBarLengthOrig();
                    float elapsed = (float) ((System.currentTimeMillis() - this.spinStartTime) / this.spinDuration);
                    float interpolation = this.interpolator.getInterpolation(elapsed > 1.0f ? 1.0f : elapsed);
                    if (Math.abs(fAbs) < 1.0f) {
                        circleProgressView.setMSpinningBarLengthCurrent(circleProgressView.getMSpinningBarLengthOrig());
                    } else if (circleProgressView.getMSpinningBarLengthCurrent() < circleProgressView.getMSpinningBarLengthOrig()) {
                        float f = this.startBarLength;
                        circleProgressView.setMSpinningBarLengthCurrent((interpolation * (circleProgressView.getMSpinningBarLengthOrig() - this.startBarLength)) + f);
                    } else {
                        float f2 = this.startBarLength;
                        circleProgressView.setMSpinningBarLengthCurrent(f2 - ((f2 - circleProgressView.getMSpinningBarLengthOrig()) * interpolation));
                    }
                    float mCurrentSpinnerDegreeValue = circleProgressView.getMCurrentSpinnerDegreeValue();
                    float mSpinSpeed = circleProgressView.getMSpinSpeed();
                    circleProgressView.setMCurrentSpinnerDegreeValue(mCurrentSpinnerDegreeValue + mSpinSpeed);
                    // The angle wraps to 0 rather than subtracting 360: 358 + 6 = 364 becomes 0.
                    if (circleProgressView.getMCurrentSpinnerDegreeValue() > 360.0f) {
                        circleProgressView.setMCurrentSpinnerDegreeValue(0.0f);
                    }
                    sendEmptyMessageDelayed(2, circleProgressView.getMFrameDelayMillis() - (SystemClock.uptimeMillis() - this.lastTickTime));
                    circleProgressView.invalidate();
                    return;
                }
                return;
            case 2:
                int iOrdinal3 = tickType.ordinal();
                if (iOrdinal3 != 0) {
                    if (iOrdinal3 != 2) {
                        return;
                    }

                    float elapsed4 = (float) ((System.currentTimeMillis() - this.spinStartTime) / this.spinDuration);
                    float interpolation4 = this.interpolator.getInterpolation(elapsed4 > 1.0f ? 1.0f : elapsed4);
                    // Shrinks the bar toward 0: start 40 and interpolation 0.75 give 0.25 * 40 =
                    // 10.
                    circleProgressView.setMSpinningBarLengthCurrent((1.0f - interpolation4) * this.startBarLength);
                    float mCurrentSpinnerDegreeValue3 = circleProgressView.getMCurrentSpinnerDegreeValue();
                    float mSpinSpeed3 = circleProgressView.getMSpinSpeed();
                    circleProgressView.setMCurrentSpinnerDegreeValue(mCurrentSpinnerDegreeValue3 + mSpinSpeed3);
                    // Below 0.01 the state becomes IDLE, yet the frame below is still posted.
                    if (circleProgressView.getMSpinningBarLengthCurrent() < 0.01f) {

                        circleProgressView.setMAnimationState(AnimationState.IDLE);
                        circleProgressView.getMAnimationStateChangedListener();
                    }
                    sendEmptyMessageDelayed(2, circleProgressView.getMFrameDelayMillis() - (SystemClock.uptimeMillis() - this.lastTickTime));
                    circleProgressView.invalidate();
                    return;
                }
                // Tick ordinal 0 here switches back to SPINNING and continues frames without
                // resetting the timing fields.
                circleProgressView.setMAnimationState(AnimationState.SPINNING);
                circleProgressView.getMAnimationStateChangedListener();
                sendEmptyMessageDelayed(2, circleProgressView.getMFrameDelayMillis() - (SystemClock.uptimeMillis() - this.lastTickTime));
                return;
            case 3:
                int iOrdinal2 = tickType.ordinal();
                if (iOrdinal2 == 0) {
                    circleProgressView.setMDrawBarWhileSpinning(false);
                    startSpinning(circleProgressView);
                    return;
                }
                if (iOrdinal2 != 2) {
                    return;
                }

                // Shrinks only while the bar is longer than its original length and the draw flag
                // is off.
                if ((circleProgressView.getMSpinningBarLengthCurrent() > circleProgressView.getMSpinningBarLengthOrig()) && !circleProgressView.getMDrawBarWhileSpinning()) {
                    float elapsed2 = (float) ((System.currentTimeMillis() - this.spinStartTime) / this.spinDuration);
                    float interpolation2 = this.interpolator.getInterpolation(elapsed2 > 1.0f ? 1.0f : elapsed2);
                    circleProgressView.setMSpinningBarLengthCurrent((1.0f - interpolation2) * this.startBarLength);
                }

                float mCurrentSpinnerDegreeValue2 = circleProgressView.getMCurrentSpinnerDegreeValue();
                float mSpinSpeed2 = circleProgressView.getMSpinSpeed();
                circleProgressView.setMCurrentSpinnerDegreeValue(mCurrentSpinnerDegreeValue2 + mSpinSpeed2);
                // The first pass beyond 360 degrees with the flag off starts the finishing phase:
                // animStartTime is recorded, the flag set and timing reset from the current
                // length.
                if (circleProgressView.getMCurrentSpinnerDegreeValue() > 360.0f && !circleProgressView.getMDrawBarWhileSpinning()) {

                    this.animStartTime = System.currentTimeMillis();
                    circleProgressView.setMDrawBarWhileSpinning(true);

                    resumeSpinning(circleProgressView);

                    circleProgressView.getMAnimationStateChangedListener();
                }
                if(circleProgressView.getMDrawBarWhileSpinning()){
                    circleProgressView.setMCurrentSpinnerDegreeValue(360.0f);
                    circleProgressView.setMSpinningBarLengthCurrent(circleProgressView.getMSpinningBarLengthCurrent() - circleProgressView.getMSpinSpeed());

                    isAnimationFinished(circleProgressView);
                    float elapsed3 = (float) ((System.currentTimeMillis() - this.spinStartTime) / this.spinDuration);
                    float interpolation3 = this.interpolator.getInterpolation(elapsed3 > 1.0f ? 1.0f : elapsed3);

                    circleProgressView.setMSpinningBarLengthCurrent((1.0f - interpolation3) * this.startBarLength);
                }
                // Below 0.1 the state becomes ANIMATING, the flag is cleared and the length
                // restored to the original so the next run starts full; a frame is posted in
                // either case.
                if (circleProgressView.getMSpinningBarLengthCurrent() < 0.1d){
                    circleProgressView.setMAnimationState(AnimationState.ANIMATING);
                    circleProgressView.getMAnimationStateChangedListener();

                    circleProgressView.invalidate();
                    circleProgressView.setMDrawBarWhileSpinning(false);
                    circleProgressView.setMSpinningBarLengthCurrent(circleProgressView.getMSpinningBarLengthOrig());
                }else {
                    circleProgressView.invalidate();
                }
                sendEmptyMessageDelayed(2, circleProgressView.getMFrameDelayMillis() - (SystemClock.uptimeMillis() - this.lastTickTime));
                return;
            case 5:
                int iOrdinal5 = tickType.ordinal();
                if (iOrdinal5 == 0) {
                    startSpinning(circleProgressView);
                    return;
                }
                if (iOrdinal5 == 2) {
                    // Frames continue until isAnimationFinished is true, then the state becomes
                    // IDLE; one more frame is still posted and handled by whichever case that
                    // state maps to.
                    if (isAnimationFinished(circleProgressView)) {
                        circleProgressView.setMAnimationState(AnimationState.IDLE);
                        circleProgressView.getMAnimationStateChangedListener();
                    }
                    sendEmptyMessageDelayed(2, circleProgressView.getMFrameDelayMillis() - (SystemClock.uptimeMillis() - this.lastTickTime));
                    circleProgressView.invalidate();
                }
                return;
            default:
                return;
        }
    }
}

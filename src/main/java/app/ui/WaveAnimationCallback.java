/*
 * Reacts to the start and end of the animated drawables on an NfcCardFragment, with one instance
 * per view, chosen by mode. In the end callback, modes 0 and 1 serve the slow and fast wave images
 * and mode 2 serves the phone-disable image. Modes 3 to 6 serve the phone-in, phone-out,
 * phone-in-x2 and phone-read images, and any other value serves the phone-error image. Each end
 * reads owner.currentState and compares it with 0, stateRead, pendingState or stateDisabled to
 * choose what runs next on that view. onAnimationStart sets owner.nfcReady to true for mode 4 and
 * to false for modes 3, 5, 6 and the default.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * An instance is registered on an Animatable2Compat drawable, which calls onAnimationStart and
 * onAnimationEnd with that drawable.
 */
public final class WaveAnimationCallback extends Animatable2Compat.AnimationCallback {
    /**
     * mode selects the view and the branch in both callbacks. It is fixed at construction, and any
     * value outside 0 to 6 goes to the default branch.
     */
    public final int mode;
    /**
     * owner is never replaced. Every branch reads its state fields and view references at callback
     * time, so changes the fragment makes between animations apply at the next callback.
     */
    public final NfcCardFragment owner;

    public WaveAnimationCallback(NfcCardFragment owner, int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // Each case returns right after scheduling its next step, so at most one step is started
        // per end event. A state that matches no test in a case schedules nothing for that view.
        switch (mode) {
            case 0:
                NfcCardFragment owner = this.owner;
                int currentNfcState = owner.currentState;
                // State 0 and pendingState share one branch for the slow wave, and stateRead has
                // its own. With currentState 0 the call gets 12, and with stateRead it gets 13. If
                // stateRead ever equals pendingState, the first test wins because it is checked
                // first.
                if (currentNfcState == 0 || currentNfcState == owner.pendingState) {
                    ImageView slowWaveView = owner.waveSlowImageView;
                    // With a null waveSlowImageView this branch never returns normally: even if
                    // a_2.X returns, throw null raises a NullPointerException. The same guard
                    // wraps every view read in this class.
                    if (slowWaveView != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner, 12, slowWaveView);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("waveSlowImageView");
                        throw null;
                    }
                } else if (currentNfcState == owner.stateRead) {
                    ImageView slowWaveView2 = owner.waveSlowImageView;
                    if (slowWaveView2 != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner, 13, slowWaveView2);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("waveSlowImageView");
                        throw null;
                    }
                }
                // Any other state, for example a stateDisabled that differs from the values above,
                // schedules nothing for the slow wave.
                return;
            case 1:
                NfcCardFragment owner2 = this.owner;
                int currentNfcState2 = owner2.currentState;
                // The fast wave follows the same rule as the slow wave, using 14 for state 0 or
                // pendingState and 15 for stateRead.
                if (currentNfcState2 == 0 || currentNfcState2 == owner2.pendingState) {
                    ImageView fastWaveView = owner2.waveFastImageView;
                    if (fastWaveView != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner2, 14, fastWaveView);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("waveFastImageView");
                        throw null;
                    }
                } else if (currentNfcState2 == owner2.stateRead) {
                    ImageView fastWaveView2 = owner2.waveFastImageView;
                    if (fastWaveView2 != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner2, 15, fastWaveView2);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("waveFastImageView");
                        throw null;
                    }
                }
                return;
            case 2:
                NfcCardFragment owner3 = this.owner;
                // Case 2 is the only one that tests stateDisabled. It schedules a step in either
                // branch: 16 while currentState equals stateDisabled, and 17 in every other state,
                // 0 included.
                if (owner3.currentState == owner3.stateDisabled) {
                    ImageView phoneDisableView = owner3.phoneDisableImageView;
                    if (phoneDisableView != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner3, 16, phoneDisableView);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneDisableImageView");
                        throw null;
                    }
                } else {
                    ImageView phoneDisableView2 = owner3.phoneDisableImageView;
                    if (phoneDisableView2 != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner3, 17, phoneDisableView2);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneDisableImageView");
                        throw null;
                    }
                }
            case 3:
                NfcCardFragment owner4 = this.owner;
                int currentNfcState3 = owner4.currentState;
                // For phone-in, state 0 does not call a_2.w directly. It posts an NfcUiUpdater
                // built with 19 to run 2000 ms later, so the next step for that state starts two
                // seconds after the animation ends.
                if (currentNfcState3 == 0) {
                    View view = owner4.phoneInImageView;
                    if (view != null) {
                        view.postDelayed(new NfcUiUpdater(owner4, 19), 2000);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneInImageView");
                        throw null;
                    }
                } else if (currentNfcState3 == owner4.stateRead) {
                    ImageView phoneInView = owner4.phoneInImageView;
                    if (phoneInView != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner4, 20, phoneInView);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneInImageView");
                        throw null;
                    }
                } else if (currentNfcState3 == owner4.pendingState) {
                    ImageView phoneInView2 = owner4.phoneInImageView;
                    if (phoneInView2 != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner4, 21, phoneInView2);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneInImageView");
                        throw null;
                    }
                } else {
                    return;
                }
            case 4:
                NfcCardFragment owner5 = this.owner;
                int currentNfcState4 = owner5.currentState;
                // For phone-out, state 0 posts an NfcUiUpdater built with 22 and a delay of 0.
                // This still defers it to a later pass of the main looper instead of running it
                // inside this callback.
                if (currentNfcState4 == 0) {
                    View view2 = owner5.phoneOutImageView;
                    if (view2 != null) {
                        view2.postDelayed(new NfcUiUpdater(owner5, 22), 0);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneOutImageView");
                        throw null;
                    }
                } else if (currentNfcState4 == owner5.stateRead) {
                    ImageView phoneOutView = owner5.phoneOutImageView;
                    if (phoneOutView != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner5, 23, phoneOutView);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneOutImageView");
                        throw null;
                    }
                } else if (currentNfcState4 == owner5.pendingState) {
                    ImageView phoneOutView2 = owner5.phoneOutImageView;
                    if (phoneOutView2 != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner5, 24, phoneOutView2);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneOutImageView");
                        throw null;
                    }
                } else {
                    return;
                }
            case 5:
                NfcCardFragment owner6 = this.owner;
                int currentNfcState5 = owner6.currentState;
                // Phone-in-x2 calls a_2.w in all three handled states: 26 for state 0, 27 for
                // stateRead and 28 for pendingState.
                if (currentNfcState5 == 0) {
                    ImageView phoneInX2View = owner6.phoneInX2ImageView;
                    if (phoneInX2View != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner6, 26, phoneInX2View);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneInX2ImageView");
                        throw null;
                    }
                } else if (currentNfcState5 == owner6.stateRead) {
                    ImageView phoneInX2View2 = owner6.phoneInX2ImageView;
                    if (phoneInX2View2 != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner6, 27, phoneInX2View2);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneInX2ImageView");
                        throw null;
                    }
                } else if (currentNfcState5 == owner6.pendingState) {
                    ImageView phoneInX2View3 = owner6.phoneInX2ImageView;
                    if (phoneInX2View3 != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner6, 28, phoneInX2View3);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneInX2ImageView");
                        throw null;
                    }
                } else {
                    return;
                }
            case 6:
                NfcCardFragment owner7 = this.owner;
                int currentNfcState6 = owner7.currentState;
                // Phone-read uses a_2.w only for state 0, with 29. stateRead and pendingState
                // instead post an NfcAnimationRunnable built with 0 or 1, with no delay.
                if (currentNfcState6 == 0) {
                    ImageView phoneReadView = owner7.phoneReadImageView;
                    if (phoneReadView != null) {
                        org.spongycastle.jcajce.provider.digest.a_2.w(owner7, 29, phoneReadView);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneReadImageView");
                        throw null;
                    }
                } else if (currentNfcState6 == owner7.stateRead) {
                    View view3 = owner7.phoneReadImageView;
                    if (view3 != null) {
                        // post queues the runnable on the view's message queue, so it runs after
                        // this callback has returned.
                        view3.post(new NfcAnimationRunnable(owner7, 0));
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneReadImageView");
                        throw null;
                    }
                } else if (currentNfcState6 == owner7.pendingState) {
                    View view4 = owner7.phoneReadImageView;
                    if (view4 != null) {
                        view4.post(new NfcAnimationRunnable(owner7, 1));
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneReadImageView");
                        throw null;
                    }
                } else {
                    return;
                }
            default:
                NfcCardFragment owner8 = this.owner;
                int currentNfcState7 = owner8.currentState;
                // The phone-error image posts an NfcAnimationRunnable in every handled state: 3
                // right away for state 0, 4 right away for stateRead, and 5 after 3000 ms for
                // pendingState.
                if (currentNfcState7 == 0) {
                    View view5 = owner8.phoneErrorImageView;
                    if (view5 != null) {
                        view5.post(new NfcAnimationRunnable(owner8, 3));
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneErrorImageView");
                        throw null;
                    }
                } else if (currentNfcState7 == owner8.stateRead) {
                    View view6 = owner8.phoneErrorImageView;
                    if (view6 != null) {
                        view6.post(new NfcAnimationRunnable(owner8, 4));
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneErrorImageView");
                        throw null;
                    }
                } else if (currentNfcState7 == owner8.pendingState) {
                    View view7 = owner8.phoneErrorImageView;
                    if (view7 != null) {
                        // Nothing in this class removes the posted runnable, so it runs after
                        // three seconds even if currentState has changed in the meantime.
                        view7.postDelayed(new NfcAnimationRunnable(owner8, 5), 3000);
                        return;
                    } else {
                        androidx.work.impl.utils.futures.a_2.X("phoneErrorImageView");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        // phoneX2OrReadView is shared by case 5 and the default branch, which each load a
        // different view into it; phoneReadView is used only by case 6.
        View phoneX2OrReadView;
        ImageView phoneReadView;
        switch (mode) {
            case 0:
                super.onAnimationStart(drawable);
                break;
            case 1:
                super.onAnimationStart(drawable);
                break;
            case 2:
                super.onAnimationStart(drawable);
                // At the start of the phone-disable animation, a_2.w gets 18 whatever currentState
                // holds. The end callback, by contrast, branches on stateDisabled.
                ImageView phoneDisableView = this.owner.phoneDisableImageView;
                if (phoneDisableView != null) {
                    org.spongycastle.jcajce.provider.digest.a_2.w(this.owner, 18, phoneDisableView);
                    break;
                } else {
                    androidx.work.impl.utils.futures.a_2.X("phoneDisableImageView");
                    throw null;
                }
            case 3:
                super.onAnimationStart(drawable);
                View phoneInView = this.owner.phoneInImageView;
                if (phoneInView != null) {
                    // The phone-in start posts a jobscheduling a_2 built from 5, which gets no
                    // owner reference. nfcReady is then cleared at once, before the posted
                    // runnable runs.
                    phoneInView.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(5));
                    this.owner.nfcReady = false;
                    break;
                } else {
                    androidx.work.impl.utils.futures.a_2.X("phoneInImageView");
                    throw null;
                }
            case 4:
                super.onAnimationStart(drawable);
                // Mode 4 is the only place that sets nfcReady to true. It does so before the view
                // check, so the flag is already true even when a null phoneOutImageView makes the
                // branch throw.
                this.owner.nfcReady = true;
                ImageView phoneOutView = this.owner.phoneOutImageView;
                if (phoneOutView != null) {
                    org.spongycastle.jcajce.provider.digest.a_2.w(this.owner, 25, phoneOutView);
                    break;
                } else {
                    androidx.work.impl.utils.futures.a_2.X("phoneOutImageView");
                    throw null;
                }
            case 5:
                super.onAnimationStart(drawable);
                phoneX2OrReadView = this.owner.phoneInX2ImageView;
                if (phoneX2OrReadView == null) {
                    androidx.work.impl.utils.futures.a_2.X("phoneInX2ImageView");
                    throw null;
                }
                // Case 5 posts the same kind of runnable as case 3, built from 6 instead of 5, and
                // then clears nfcReady.
                phoneX2OrReadView.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(6));
                this.owner.nfcReady = false;
                break;
            case 6:
                super.onAnimationStart(drawable);
                phoneReadView = this.owner.phoneReadImageView;
                if (phoneReadView == null) {
                    androidx.work.impl.utils.futures.a_2.X("phoneReadImageView");
                    throw null;
                }
                // The phone-read start posts an NfcAnimationRunnable built with 2 and clears
                // nfcReady in the same pass, so the flag is false before the runnable runs.
                phoneReadView.post(new NfcAnimationRunnable(this.owner, 2));
                this.owner.nfcReady = false;
                break;
            default:
                super.onAnimationStart(drawable);
                phoneX2OrReadView = this.owner.phoneReadImageView;
                if (phoneX2OrReadView == null) {
                    androidx.work.impl.utils.futures.a_2.X("phoneReadImageView");
                    throw null;
                }
                // The default start posts an NfcAnimationRunnable built with 6 and clears
                // nfcReady, following the same order as cases 3, 5 and 6.
                phoneX2OrReadView.post(new NfcAnimationRunnable(this.owner, 6));
                this.owner.nfcReady = false;
                break;
        }
    }
}

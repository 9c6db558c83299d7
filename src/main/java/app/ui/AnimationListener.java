/*
 * Reacts to the start and end of the fragment's animated drawables, and an integer kind picks
 * which branch runs for each callback. On start it may hand a view to a_2.v or post a step to that
 * view, and it toggles the fragment's readyToRead flag. On end it reads cardState and compares it
 * with 0, stateRead, stateError or stateDisable. It then posts the next AnimationStepRunnable or
 * NfcStateRunnable, or hands a view to a_2.v. This class reads cardState only when an animation
 * ends, so the chain follows the state that holds at that moment.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.work.impl.utils.futures.a_2;

public final class AnimationListener extends Animatable2Compat.AnimationCallback {
    /**
     * Chooses the branch in both callbacks and is fixed at construction. Values 0 through 6 have
     * their own cases, and any other value takes the default branch.
     */
    public final int kind;
    /**
     * Owns every view, drawable, flag and state value this listener reads or writes. The same
     * instance is passed to each runnable it posts.
     */
    public final AttachCardFragment fragment;

    public AnimationListener(AttachCardFragment fragment, int i) {
        kind = i;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        switch (kind) {
            case 0:
                // Kind 0 does nothing extra when its animation starts, and all of its work is in
                // onAnimationEnd.
                super.onAnimationStart(drawable);
                return;
            case 1:
                super.onAnimationStart(drawable);
                ImageView iv = fragment.phoneDisableImageView;
                // Each view field is checked before use. A null field's name is passed to a_2.X,
                // and if that call returns, throw null raises a NullPointerException. Either way
                // the callback does not go on.
                if (iv == null) {
                    a_2.X("phoneDisableImageView");
                    throw null;
                }
                // Passes the fragment, code 21 and the view to a_2.v. Kind 3 uses the same form on
                // start with code 25.
                org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 21, iv);
                return;
            case 2:
                super.onAnimationStart(drawable);
                View view = fragment.phoneInImageView;
                if (view == null) {
                    a_2.X("phoneInImageView");
                    throw null;
                }
                // Posting queues the runnable on the view's message queue, so it runs after this
                // callback has returned.
                view.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(3));
                // Kinds 2, 4, 5 and 6 clear readyToRead as their animation begins. In this class
                // only kind 3 sets it back to true.
                fragment.readyToRead = false;
                return;
            case 3:
                super.onAnimationStart(drawable);
                // This is set before the view check below, so the flag is already true even if
                // phoneOutImageView turns out to be null.
                fragment.readyToRead = true;
                ImageView iv2 = fragment.phoneOutImageView;
                if (iv2 == null) {
                    a_2.X("phoneOutImageView");
                    throw null;
                }
                org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 25, iv2);
                return;
            case 4:
                super.onAnimationStart(drawable);
                View view2 = fragment.phoneInX2ImageView;
                if (view2 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                view2.post(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(4));
                fragment.readyToRead = false;
                return;
            case 5:
                super.onAnimationStart(drawable);
                View view3 = fragment.phoneReadImageView;
                if (view3 == null) {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                // Step 2 sets the title and description to the nfcTitleUpdate and nfcSubtitleRead
                // strings.
                view3.post(new AnimationStepRunnable(fragment, 2));
                fragment.readyToRead = false;
                return;
            case 6:
                super.onAnimationStart(drawable);
                View view4 = fragment.phoneReadImageView;
                if (view4 == null) {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                // Step 9 writes the error title and subtitle. It is posted to phoneReadImageView,
                // not to an error view.
                view4.post(new AnimationStepRunnable(fragment, 9));
                fragment.readyToRead = false;
                return;
            default:
                // Any kind outside 0 to 6 only runs the base callback on start.
                super.onAnimationStart(drawable);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // Every branch here depends on cardState as read at the moment the animation finishes, and
        // the base onAnimationEnd is not called.
        switch (kind) {
            case 0:
                // cardState 0 and stateError share the code 17 path, and stateRead takes code 18.
                // Any other state falls to the bare return, and nothing further happens.
                int i = fragment.cardState;
                if (i == 0 || i == fragment.stateError) {
                    ImageView iv = fragment.waveFastImageView;
                    if (iv == null) {
                        a_2.X("waveFastImageView");
                        throw null;
                    }
                    org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 17, iv);
                    return;
                } else if (i == fragment.stateRead) {
                    ImageView iv2 = fragment.waveFastImageView;
                    if (iv2 == null) {
                        a_2.X("waveFastImageView");
                        throw null;
                    }
                    org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 18, iv2);
                    return;
                } else {
                    return;
                }
            case 1:
                // Kind 1 acts in every state: code 19 when cardState equals stateDisable, code 20
                // otherwise.
                if (fragment.cardState == fragment.stateDisable) {
                    ImageView iv3 = fragment.phoneDisableImageView;
                    if (iv3 == null) {
                        a_2.X("phoneDisableImageView");
                        throw null;
                    }
                    org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 19, iv3);
                    return;
                }
                ImageView iv4 = fragment.phoneDisableImageView;
                if (iv4 == null) {
                    a_2.X("phoneDisableImageView");
                    throw null;
                }
                org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 20, iv4);
                return;
            case 2:
                int i2 = fragment.cardState;
                // The literal 0 is tested first, here and in kinds 3 to 6. If stateRead or
                // stateError also held 0, the idle branch would win.
                if (i2 == 0) {
                    View view = fragment.phoneInImageView;
                    if (view == null) {
                        a_2.X("phoneInImageView");
                        throw null;
                    }
                    // In state 0 the next step is NfcStateRunnable code 22, delayed by 2000 ms.
                    // The finished drawable therefore stays as it is for two seconds before
                    // anything follows.
                    view.postDelayed(new NfcStateRunnable(fragment, 22), 2000);
                    return;
                } else if (i2 == fragment.stateRead) {
                    ImageView iv5 = fragment.phoneInImageView;
                    if (iv5 == null) {
                        a_2.X("phoneInImageView");
                        throw null;
                    }
                    org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 23, iv5);
                    return;
                } else if (i2 == fragment.stateError) {
                    ImageView iv6 = fragment.phoneInImageView;
                    if (iv6 == null) {
                        a_2.X("phoneInImageView");
                        throw null;
                    }
                    org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 24, iv6);
                    return;
                } else {
                    // A cardState that matches none of 0, stateRead or stateError ends the chain
                    // here, and nothing is posted.
                    return;
                }
            case 3:
                int i3 = fragment.cardState;
                if (i3 == 0) {
                    View view2 = fragment.phoneOutImageView;
                    if (view2 == null) {
                        a_2.X("phoneOutImageView");
                        throw null;
                    }
                    // A zero delay still queues the runnable instead of running it inline, so it
                    // executes after this callback returns.
                    view2.postDelayed(new NfcStateRunnable(fragment, 26), 0);
                    return;
                } else if (i3 == fragment.stateRead) {
                    ImageView iv7 = fragment.phoneOutImageView;
                    if (iv7 == null) {
                        a_2.X("phoneOutImageView");
                        throw null;
                    }
                    org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 27, iv7);
                    return;
                } else if (i3 == fragment.stateError) {
                    ImageView iv8 = fragment.phoneOutImageView;
                    if (iv8 == null) {
                        a_2.X("phoneOutImageView");
                        throw null;
                    }
                    org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 28, iv8);
                    return;
                } else {
                    return;
                }
            case 4:
                int i4 = fragment.cardState;
                if (i4 == 0) {
                    ImageView iv9 = fragment.phoneInX2ImageView;
                    if (iv9 == null) {
                        a_2.X("phoneInX2ImageView");
                        throw null;
                    }
                    // For kind 4, the idle state goes through a_2.v with code 29. The read and
                    // error states post steps 0 and 1, which swap phoneInX2ImageView for the read
                    // or error view and start animCardRead or animCardError.
                    org.spongycastle.jcajce.provider.digest.a_2.v(fragment, 29, iv9);
                    return;
                } else if (i4 == fragment.stateRead) {
                    View view3 = fragment.phoneInX2ImageView;
                    if (view3 == null) {
                        a_2.X("phoneInX2ImageView");
                        throw null;
                    }
                    view3.post(new AnimationStepRunnable(fragment, 0));
                    return;
                } else if (i4 == fragment.stateError) {
                    View view4 = fragment.phoneInX2ImageView;
                    if (view4 == null) {
                        a_2.X("phoneInX2ImageView");
                        throw null;
                    }
                    view4.post(new AnimationStepRunnable(fragment, 1));
                    return;
                } else {
                    return;
                }
            case 5:
                int i5 = fragment.cardState;
                if (i5 == 0) {
                    View view5 = fragment.phoneReadImageView;
                    if (view5 == null) {
                        a_2.X("phoneReadImageView");
                        throw null;
                    }
                    // Step 3 shows phoneOutImageView, hides the read view and starts animCardOut.
                    view5.post(new AnimationStepRunnable(fragment, 3));
                    return;
                } else if (i5 == fragment.stateRead) {
                    View view6 = fragment.phoneReadImageView;
                    if (view6 == null) {
                        a_2.X("phoneReadImageView");
                        throw null;
                    }
                    // Step 4 restarts animCardRead and leaves visibility unchanged.
                    view6.post(new AnimationStepRunnable(fragment, 4));
                    return;
                } else if (i5 == fragment.stateError) {
                    View view7 = fragment.phoneReadImageView;
                    if (view7 == null) {
                        a_2.X("phoneReadImageView");
                        throw null;
                    }
                    // Step 5 swaps the read view for phoneErrorImageView and starts animCardError.
                    view7.post(new AnimationStepRunnable(fragment, 5));
                    return;
                } else {
                    return;
                }
            case 6:
                int i6 = fragment.cardState;
                if (i6 == 0) {
                    View view8 = fragment.phoneErrorImageView;
                    if (view8 == null) {
                        a_2.X("phoneErrorImageView");
                        throw null;
                    }
                    // Step 6 swaps phoneErrorImageView for phoneOutImageView and starts
                    // animCardOut.
                    view8.post(new AnimationStepRunnable(fragment, 6));
                    return;
                } else if (i6 == fragment.stateRead) {
                    View view9 = fragment.phoneErrorImageView;
                    if (view9 == null) {
                        a_2.X("phoneErrorImageView");
                        throw null;
                    }
                    // Step 7 swaps the error view back for phoneReadImageView and restarts
                    // animCardRead.
                    view9.post(new AnimationStepRunnable(fragment, 7));
                    return;
                } else if (i6 == fragment.stateError) {
                    View view10 = fragment.phoneErrorImageView;
                    if (view10 == null) {
                        a_2.X("phoneErrorImageView");
                        throw null;
                    }
                    // Step 8 runs 3000 ms later. It resets cardState to 0 only if the state is
                    // still stateError then, so a change within those three seconds cancels the
                    // reset.
                    view10.postDelayed(new AnimationStepRunnable(fragment, 8), 3000);
                    return;
                } else {
                    return;
                }
            default:
                int i7 = fragment.cardState;
                // In the default kind, state 0 or stateError posts step 10, which restarts
                // animWaveSlow. stateRead posts step 11, which shows the fast wave, hides the slow
                // one and starts animWaveFast.
                if (i7 == 0 || i7 == fragment.stateError) {
                    View view11 = fragment.waveSlowImageView;
                    if (view11 == null) {
                        a_2.X("waveSlowImageView");
                        throw null;
                    }
                    view11.post(new AnimationStepRunnable(fragment, 10));
                    return;
                } else if (i7 == fragment.stateRead) {
                    View view12 = fragment.waveSlowImageView;
                    if (view12 == null) {
                        a_2.X("waveSlowImageView");
                        throw null;
                    }
                    view12.post(new AnimationStepRunnable(fragment, 11));
                    return;
                } else {
                    return;
                }
        }
    }
}

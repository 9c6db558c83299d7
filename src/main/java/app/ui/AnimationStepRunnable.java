/*
 * Performs one deferred step of the fragment's card animation sequence, chosen by an integer step
 * fixed at construction. AnimationListener posts these to views, so run executes on the main
 * thread after the callback that queued it has returned. Most steps show one image view, hide the
 * previous one and start a drawable. The rest only restart a drawable, rewrite the title and
 * description texts, or reset cardState after an error delay.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.work.impl.utils.futures.a_2;

import net.payiq.ekarta.R;

public final class AnimationStepRunnable implements Runnable {
    /**
     * Values 0 to 10 have their own cases, and 11 or any other value runs the default case.
     */
    public final int step;
    public final AttachCardFragment fragment;

    public AnimationStepRunnable(AttachCardFragment fragment, int i) {
        this.step = i;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                a_2.q(fragment, "this$0");
                ImageView iv = fragment.phoneReadImageView;
                if (iv != null) {
                    // The incoming view is shown before the outgoing one is hidden, and the
                    // drawable starts last. Steps 1, 3, 5, 6, 7 and the default use the same
                    // order.
                    iv.setVisibility(View.VISIBLE);
                    ImageView iv2 = fragment.phoneInX2ImageView;
                    if (iv2 != null) {
                        iv2.setVisibility(View.INVISIBLE);
                        AnimatedVectorDrawableCompat anim = fragment.animCardRead;
                        if (anim != null) {
                            anim.start();
                            return;
                        } else {
                            // A null drawable's name goes to a_2.X, and throw null follows if that
                            // call returns. Visibility changed earlier in the step stays changed.
                            a_2.X("animCardRead");
                            throw null;
                        }
                    }
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                a_2.X("phoneReadImageView");
                throw null;
            case 1:
                a_2.q(fragment, "this$0");
                ImageView iv3 = fragment.phoneErrorImageView;
                if (iv3 != null) {
                    iv3.setVisibility(View.VISIBLE);
                    ImageView iv4 = fragment.phoneInX2ImageView;
                    if (iv4 != null) {
                        iv4.setVisibility(View.INVISIBLE);
                        AnimatedVectorDrawableCompat anim2 = fragment.animCardError;
                        if (anim2 != null) {
                            anim2.start();
                            return;
                        } else {
                            a_2.X("animCardError");
                            throw null;
                        }
                    }
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                a_2.X("phoneErrorImageView");
                throw null;
            case 2:
                a_2.q(fragment, "this$0");
                // Any Exception in this block is swallowed, so the step returns with whatever text
                // was already set. That includes the NullPointerException from a null text view
                // and the IllegalStateException that Fragment.getString raises once the fragment
                // is detached.
                try {
                    TextView tv = fragment.logoTitleView;
                    if (tv != null) {
                        tv.setText(fragment.getString(R.string.nfcTitleUpdate));
                        TextView tv2 = fragment.logoDescriptionView;
                        if (tv2 != null) {
                            tv2.setText(fragment.getString(R.string.nfcSubtitleRead));
                            return;
                        } else {
                            a_2.X("description");
                            throw null;
                        }
                    }
                    a_2.X("title");
                    throw null;
                } catch (Exception exception) {
                    return;
                }
            case 3:
                a_2.q(fragment, "this$0");
                ImageView iv5 = fragment.phoneOutImageView;
                if (iv5 != null) {
                    iv5.setVisibility(View.VISIBLE);
                    ImageView iv6 = fragment.phoneReadImageView;
                    if (iv6 != null) {
                        iv6.setVisibility(View.INVISIBLE);
                        AnimatedVectorDrawableCompat anim3 = fragment.animCardOut;
                        if (anim3 != null) {
                            anim3.start();
                            return;
                        } else {
                            a_2.X("animCardOut");
                            throw null;
                        }
                    }
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                a_2.X("phoneOutImageView");
                throw null;
            case 4:
                a_2.q(fragment, "this$0");
                // Only restarts animCardRead and changes no visibility.
                AnimatedVectorDrawableCompat anim4 = fragment.animCardRead;
                if (anim4 != null) {
                    anim4.start();
                    return;
                } else {
                    a_2.X("animCardRead");
                    throw null;
                }
            case 5:
                a_2.q(fragment, "this$0");
                ImageView iv7 = fragment.phoneErrorImageView;
                if (iv7 != null) {
                    iv7.setVisibility(View.VISIBLE);
                    ImageView iv8 = fragment.phoneReadImageView;
                    if (iv8 != null) {
                        iv8.setVisibility(View.INVISIBLE);
                        AnimatedVectorDrawableCompat anim5 = fragment.animCardError;
                        if (anim5 != null) {
                            anim5.start();
                            return;
                        } else {
                            a_2.X("animCardError");
                            throw null;
                        }
                    }
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                a_2.X("phoneErrorImageView");
                throw null;
            case 6:
                a_2.q(fragment, "this$0");
                ImageView iv9 = fragment.phoneOutImageView;
                if (iv9 != null) {
                    iv9.setVisibility(View.VISIBLE);
                    ImageView iv10 = fragment.phoneErrorImageView;
                    if (iv10 != null) {
                        iv10.setVisibility(View.INVISIBLE);
                        AnimatedVectorDrawableCompat anim6 = fragment.animCardOut;
                        if (anim6 != null) {
                            anim6.start();
                            return;
                        } else {
                            a_2.X("animCardOut");
                            throw null;
                        }
                    }
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                a_2.X("phoneOutImageView");
                throw null;
            case 7:
                a_2.q(fragment, "this$0");
                ImageView iv11 = fragment.phoneReadImageView;
                if (iv11 != null) {
                    iv11.setVisibility(View.VISIBLE);
                    ImageView iv12 = fragment.phoneErrorImageView;
                    if (iv12 != null) {
                        iv12.setVisibility(View.INVISIBLE);
                        AnimatedVectorDrawableCompat anim7 = fragment.animCardRead;
                        if (anim7 != null) {
                            anim7.start();
                            return;
                        } else {
                            a_2.X("animCardRead");
                            throw null;
                        }
                    }
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                a_2.X("phoneReadImageView");
                throw null;
            case 8:
                a_2.q(fragment, "this$0");
                // Posted with a 3000 ms delay. Example: if cardState was stateError when posted
                // but is stateRead when this runs, the test fails and nothing is reset.
                if (fragment.cardState == fragment.stateError) {
                    fragment.setCardState(0);
                    return;
                }
                return;
            case 9:
                a_2.q(fragment, "this$0");
                try {
                    TextView tv3 = fragment.logoTitleView;
                    if (tv3 != null) {
                        // A reserved state of -22 selects nfcTitleErrorUpdate, and any other value
                        // selects nfcTitleErrorRead. The subtitle is nfcSubtitleError in both
                        // cases.
                        tv3.setText(fragment.getReservedState() == -22 ? fragment.getString(R.string.nfcTitleErrorUpdate) : fragment.getString(R.string.nfcTitleErrorRead));
                        TextView tv4 = fragment.logoDescriptionView;
                        if (tv4 != null) {
                            tv4.setText(fragment.getString(R.string.nfcSubtitleError));
                            return;
                        } else {
                            a_2.X("description");
                            throw null;
                        }
                    }
                    a_2.X("title");
                    throw null;
                } catch (Exception exception2) {
                    return;
                }
            case 10:
                a_2.q(fragment, "this$0");
                // Restarts the slow wave and changes no visibility.
                AnimatedVectorDrawableCompat anim8 = fragment.animWaveSlow;
                if (anim8 != null) {
                    anim8.start();
                    return;
                } else {
                    a_2.X("animWaveSlow");
                    throw null;
                }
            default:
                // Runs for step 11 and any unlisted value: it swaps the slow wave view for the
                // fast one and starts animWaveFast.
                a_2.q(fragment, "this$0");
                ImageView iv13 = fragment.waveFastImageView;
                if (iv13 != null) {
                    iv13.setVisibility(View.VISIBLE);
                    ImageView iv14 = fragment.waveSlowImageView;
                    if (iv14 != null) {
                        iv14.setVisibility(View.INVISIBLE);
                        AnimatedVectorDrawableCompat anim9 = fragment.animWaveFast;
                        if (anim9 != null) {
                            anim9.start();
                            return;
                        } else {
                            a_2.X("animWaveFast");
                            throw null;
                        }
                    }
                    a_2.X("waveSlowImageView");
                    throw null;
                }
                a_2.X("waveFastImageView");
                throw null;
        }
    }
}

/*
 * Drives the NFC card screen's text, image visibility and vector animations from a single integer
 * code stored with a fragment reference. Each instance is built with one fragment and one code.
 * Its run method reads that code once and performs only the matching update, so a separate
 * instance is needed for each change. The updates read and write the fragment's view and animation
 * fields directly and consult its nfcReady, currentState and pendingState fields. The result
 * therefore depends on which animations earlier updates have started or stopped. Android views may
 * only be changed on the thread that owns them, so run must execute on the main thread.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.work.impl.utils.futures.a_2;

import net.payiq.ekarta.R;

/**
 * Applies one of the NFC screen's view and animation updates, chosen by state.
 */
public final class NfcUiUpdater implements Runnable {
    /**
     * Fixed at construction. Values 0 through 28 select a case, and any other value takes the
     * default branch, which brings the card-out image and animation forward.
     */
    public final int state;
    /**
     * Fragment whose view, animation and flag fields every case reads or changes. This object
     * holds no state of its own beyond this reference and the code.
     */
    public final NfcCardFragment fragment;

    /**
     * Argument order is fragment first, code second, while the fields are declared the other way
     * round. Nothing is checked here, so an out-of-range code is only handled in run, where it
     * falls to the default case.
     */
    public NfcUiUpdater(NfcCardFragment nfcCardFragment, int state) {
        this.state = state;
        this.fragment = nfcCardFragment;
    }

    /**
     * Every case ends in break or throw, so no case falls into the next. The cases form groups.
     * Text updates are 0, 3, 6, 10, 11, 18 and 25. Code 1 resets the images, and 2 and 17 only
     * hide images. Single animation starts or stops are 7, 8, 12, 15 and 16. Visibility swaps
     * followed by an animation start are 9, 13, 14, 20, 21, 24, 26, 27, 28 and the default.
     * Guarded sequences that first check which animations are running are 4, 5, 19, 22 and 23.
     */
    @Override
    public final void run() {
        // The locals copy final fields, so every case works against the same fragment and code for
        // the whole run.
        int state = this.state;
        NfcCardFragment fragment = this.fragment;
        switch (state) {
            // Sets the waiting title and subtitle; codes 11 and 25 do exactly the same. Inside the
            // try, any exception is caught, including the NullPointerException from throw null
            // should a_2.X return. The run then ends normally and may leave the title changed but
            // the description not.
            case 0:
                int i_wait = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                try {
                    TextView textView = fragment.logoTitle;
                    if (textView == null) {
                        a_2.X("title");
                        throw null;
                    }
                    // Any exception from getString is also inside the try. The title is written
                    // before the description field is even looked up, which is why a partial
                    // update is possible.
                    textView.setText(fragment.getString(R.string.nfcTitleWait));
                    TextView textView2 = fragment.logoDescription;
                    if (textView2 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    textView2.setText(fragment.getString(R.string.nfcSubtitleWait));
                } catch (Exception ignored) {
                }
                break;
            // Puts the screen into its disabled look. The seven wave and phone images are hidden,
            // then only phoneDisableImageView is shown and animCardDisable starts. Unlike the text
            // cases, nothing here is inside a try, so an exception raised on a null field leaves
            // run.
            case 1:
                int i_disable = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                ImageView imageView = fragment.waveSlowImageView;
                if (imageView == null) {
                    a_2.X("waveSlowImageView");
                    throw null;
                }
                // An invisible image still keeps its layout space, so hiding and showing these
                // images does not reflow the layout.
                imageView.setVisibility(View.INVISIBLE);
                ImageView imageView2 = fragment.waveFastImageView;
                if (imageView2 == null) {
                    a_2.X("waveFastImageView");
                    throw null;
                }
                imageView2.setVisibility(View.INVISIBLE);
                ImageView imageView3 = fragment.phoneInImageView;
                if (imageView3 == null) {
                    a_2.X("phoneInImageView");
                    throw null;
                }
                imageView3.setVisibility(View.INVISIBLE);
                ImageView imageView4 = fragment.phoneInX2ImageView;
                if (imageView4 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                imageView4.setVisibility(View.INVISIBLE);
                ImageView imageView5 = fragment.phoneOutImageView;
                if (imageView5 == null) {
                    a_2.X("phoneOutImageView");
                    throw null;
                }
                imageView5.setVisibility(View.INVISIBLE);
                ImageView imageView6 = fragment.phoneReadImageView;
                if (imageView6 == null) {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                imageView6.setVisibility(View.INVISIBLE);
                ImageView imageView7 = fragment.phoneErrorImageView;
                if (imageView7 == null) {
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView7.setVisibility(View.INVISIBLE);
                ImageView imageView8 = fragment.phoneDisableImageView;
                if (imageView8 == null) {
                    a_2.X("phoneDisableImageView");
                    throw null;
                }
                // Shown only after the other seven images are hidden, so phoneDisableImageView
                // ends as the only one of these eight left visible.
                imageView8.setVisibility(View.VISIBLE);
                AnimatedVectorDrawableCompat animation = fragment.animCardDisable;
                if (animation == null) {
                    a_2.X("animCardDisable");
                    throw null;
                }
                // Started after all eight visibility changes, so a null view field earlier in this
                // case means the animation never starts.
                animation.start();
                break;
            // Hides the error and read phone images and leaves every animation untouched, so
            // whatever else is visible or playing stays as it was.
            case 2:
                int i_card_error = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                ImageView imageView9 = fragment.phoneErrorImageView;
                if (imageView9 == null) {
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView9.setVisibility(View.INVISIBLE);
                ImageView imageView10 = fragment.phoneReadImageView;
                if (imageView10 == null) {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                imageView10.setVisibility(View.INVISIBLE);
                break;
            // Switches the text to the read wording and stops the disable animation if it is still
            // playing. The running check keeps an idle animation from being stopped.
            case 3:
                int i_card_read = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                try {
                    TextView textView3 = fragment.logoTitle;
                    if (textView3 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView3.setText(fragment.getString(R.string.nfcTitleRead));
                    TextView textView4 = fragment.logoDescription;
                    if (textView4 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    textView4.setText(fragment.getString(R.string.nfcSubtitleRead));
                    // The animation lookup shares the try with the text updates. If
                    // animCardDisable is null after both texts are set, the new texts stay and the
                    // stop is skipped.
                    AnimatedVectorDrawableCompat animation2 = fragment.animCardDisable;
                    if (animation2 == null) {
                        a_2.X("animCardDisable");
                        throw null;
                    }
                    if (animation2.isRunning()) {
                        AnimatedVectorDrawableCompat animation3 = fragment.animCardDisable;
                        if (animation3 != null) {
                            animation3.stop();
                        } else {
                            a_2.X("animCardDisable");
                            throw null;
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            // Two outcomes. If animCardError is running, it is only stopped and the case ends, so
            // no part of the read flow starts until a later code 4 finds it idle. Otherwise the
            // fast wave starts when no wave is playing, the read image replaces the error image,
            // and animCardRead starts. Example: with the error animation playing, the first run
            // with 4 stops it, and a second run with 4 shows phoneReadImageView and starts
            // animCardRead.
            case 4:
                int i_card_stop_error = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                AnimatedVectorDrawableCompat animation4 = fragment.animCardError;
                if (animation4 == null) {
                    a_2.X("animCardError");
                    throw null;
                }
                if (animation4.isRunning()) {
                    AnimatedVectorDrawableCompat animation5 = fragment.animCardError;
                    if (animation5 != null) {
                        animation5.stop();
                        break;
                    } else {
                        a_2.X("animCardError");
                        throw null;
                    }
                } else {
                    // Wave guard shared with codes 5 and 23: the fast wave starts only when
                    // neither wave animation is running, so a playing slow or fast wave is never
                    // restarted or swapped here. Example: slow wave running, nothing happens; both
                    // idle, waveFastImageView is shown and animWaveFast started.
                    AnimatedVectorDrawableCompat animation6 = fragment.animWaveSlow;
                    if (animation6 == null) {
                        a_2.X("animWaveSlow");
                        throw null;
                    }
                    if (!animation6.isRunning()) {
                        AnimatedVectorDrawableCompat animation7 = fragment.animWaveFast;
                        if (animation7 == null) {
                            a_2.X("animWaveFast");
                            throw null;
                        }
                        if (!animation7.isRunning()) {
                            ImageView imageView11 = fragment.waveFastImageView;
                            if (imageView11 == null) {
                                a_2.X("waveFastImageView");
                                throw null;
                            }
                            // The fast image is made visible before its animation starts. The slow
                            // image's visibility is not touched by this guard.
                            imageView11.setVisibility(View.VISIBLE);
                            AnimatedVectorDrawableCompat animation8 = fragment.animWaveFast;
                            if (animation8 != null) {
                                animation8.start();
                            } else {
                                a_2.X("animWaveFast");
                                throw null;
                            }
                        }
                    }
                    // Runs whether or not the wave guard started anything. The read image is shown
                    // before the error image is hidden.
                    ImageView imageView12 = fragment.phoneReadImageView;
                    if (imageView12 == null) {
                        a_2.X("phoneReadImageView");
                        throw null;
                    }
                    imageView12.setVisibility(View.VISIBLE);
                    ImageView imageView13 = fragment.phoneErrorImageView;
                    if (imageView13 == null) {
                        a_2.X("phoneErrorImageView");
                        throw null;
                    }
                    imageView13.setVisibility(View.INVISIBLE);
                    // Started last, once both phone images are set, so a null image field prevents
                    // the read animation from starting.
                    AnimatedVectorDrawableCompat animation9 = fragment.animCardRead;
                    if (animation9 != null) {
                        animation9.start();
                        break;
                    } else {
                        a_2.X("animCardRead");
                        throw null;
                    }
                }
            // Starts the flow. The same wave guard as code 4 runs first. Then, only when
            // fragment.nfcReady is true, phoneInX2ImageView replaces phoneOutImageView and
            // animCardInX2 starts. With nfcReady false the case ends after the wave step, so a
            // wave can be playing with no card animation. Code 23 behaves like this case with
            // nfcReady true.
            case 5:
                int i_start_flow = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                AnimatedVectorDrawableCompat animation10 = fragment.animWaveSlow;
                if (animation10 == null) {
                    a_2.X("animWaveSlow");
                    throw null;
                }
                if (!animation10.isRunning()) {
                    AnimatedVectorDrawableCompat animation11 = fragment.animWaveFast;
                    if (animation11 == null) {
                        a_2.X("animWaveFast");
                        throw null;
                    }
                    if (!animation11.isRunning()) {
                        ImageView imageView14 = fragment.waveFastImageView;
                        if (imageView14 == null) {
                            a_2.X("waveFastImageView");
                            throw null;
                        }
                        imageView14.setVisibility(View.VISIBLE);
                        AnimatedVectorDrawableCompat animation12 = fragment.animWaveFast;
                        if (animation12 != null) {
                            animation12.start();
                        } else {
                            a_2.X("animWaveFast");
                            throw null;
                        }
                    }
                }
                // nfcReady is read when run executes, not when this object was built, so its value
                // at run time decides the branch.
                if (fragment.nfcReady) {
                    ImageView imageView15 = fragment.phoneInX2ImageView;
                    if (imageView15 == null) {
                        a_2.X("phoneInX2ImageView");
                        throw null;
                    }
                    imageView15.setVisibility(View.VISIBLE);
                    ImageView imageView16 = fragment.phoneOutImageView;
                    if (imageView16 == null) {
                        a_2.X("phoneOutImageView");
                        throw null;
                    }
                    imageView16.setVisibility(View.INVISIBLE);
                    AnimatedVectorDrawableCompat animation13 = fragment.animCardInX2;
                    if (animation13 != null) {
                        animation13.start();
                        break;
                    } else {
                        a_2.X("animCardInX2");
                        throw null;
                    }
                }
                break;
            // Error text, with the title chosen by pendingState. Example: pendingState -22 gives
            // nfcTitleErrorUpdate, and any other value, such as 0 or -21, gives nfcTitleErrorRead.
            // The subtitle is nfcSubtitleError either way, and exceptions are caught as in code 0.
            case 6:
                int i_static_error = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                try {
                    TextView textView5 = fragment.logoTitle;
                    if (textView5 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView5.setText(fragment.pendingState == -22 ? fragment.getString(R.string.nfcTitleErrorUpdate) : fragment.getString(R.string.nfcTitleErrorRead));
                    TextView textView6 = fragment.logoDescription;
                    if (textView6 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    textView6.setText(fragment.getString(R.string.nfcSubtitleError));
                } catch (Exception ignored) {
                }
                break;
            // Stops animCardDisable without checking whether it is running, unlike code 3, and
            // changes no visibility.
            case 7:
                int i_stop_disable = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                AnimatedVectorDrawableCompat animation14 = fragment.animCardDisable;
                if (animation14 != null) {
                    animation14.stop();
                    break;
                } else {
                    a_2.X("animCardDisable");
                    throw null;
                }
            // Stops animCardRead unconditionally. Images stay as they are, so phoneReadImageView
            // remains visible if an earlier case showed it.
            case 8:
                int i_stop_read = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                AnimatedVectorDrawableCompat animation15 = fragment.animCardRead;
                if (animation15 != null) {
                    animation15.stop();
                    break;
                } else {
                    a_2.X("animCardRead");
                    throw null;
                }
            // Shows the error image and starts animCardError but hides nothing. If the read image
            // is also visible, both stay on screen; code 2 is the case that hides both.
            case 9:
                int i_stop_flow_error = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                ImageView imageView17 = fragment.phoneErrorImageView;
                if (imageView17 == null) {
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView17.setVisibility(View.VISIBLE);
                AnimatedVectorDrawableCompat animation16 = fragment.animCardError;
                if (animation16 != null) {
                    animation16.start();
                    break;
                } else {
                    a_2.X("animCardError");
                    throw null;
                }
            // Sets the NFC-off title and subtitle; code 18 is identical. Exceptions inside the try
            // are caught as in code 0.
            case 10:
                int i_static_off = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                try {
                    TextView textView7 = fragment.logoTitle;
                    if (textView7 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView7.setText(fragment.getString(R.string.nfcTitleOff));
                    TextView textView8 = fragment.logoDescription;
                    if (textView8 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    textView8.setText(fragment.getString(R.string.nfcSubtitleOff));
                } catch (Exception ignored) {
                }
                break;
            // Same update as codes 0 and 25, waiting title and subtitle with exceptions caught.
            case 11:
                int i_static_wait = NfcCardFragment.defaultState;
                a_2.q(fragment, "this$0");
                try {
                    TextView textView9 = fragment.logoTitle;
                    if (textView9 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView9.setText(fragment.getString(R.string.nfcTitleWait));
                    TextView textView10 = fragment.logoDescription;
                    if (textView10 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    textView10.setText(fragment.getString(R.string.nfcSubtitleWait));
                } catch (Exception ignored) {
                }
                break;
            // Starts the slow wave animation without touching visibility, so it only appears if
            // waveSlowImageView is already visible.
            case 12:
                a_2.q(fragment, "this$0");
                AnimatedVectorDrawableCompat animation17 = fragment.animWaveSlow;
                if (animation17 != null) {
                    animation17.start();
                    break;
                } else {
                    a_2.X("animWaveSlow");
                    throw null;
                }
            // Swaps to the fast wave: its image is shown and the slow image hidden before
            // animWaveFast starts. animWaveSlow itself is not stopped here.
            case 13:
                a_2.q(fragment, "this$0");
                ImageView imageView18 = fragment.waveFastImageView;
                if (imageView18 == null) {
                    a_2.X("waveFastImageView");
                    throw null;
                }
                imageView18.setVisibility(View.VISIBLE);
                ImageView imageView19 = fragment.waveSlowImageView;
                if (imageView19 == null) {
                    a_2.X("waveSlowImageView");
                    throw null;
                }
                imageView19.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animation18 = fragment.animWaveFast;
                if (animation18 != null) {
                    animation18.start();
                    break;
                } else {
                    a_2.X("animWaveFast");
                    throw null;
                }
            // Mirror of code 13. It shows the slow wave, hides the fast one and starts
            // animWaveSlow, and leaves animWaveFast running if it was.
            case 14:
                a_2.q(fragment, "this$0");
                ImageView imageView20 = fragment.waveSlowImageView;
                if (imageView20 == null) {
                    a_2.X("waveSlowImageView");
                    throw null;
                }
                imageView20.setVisibility(View.VISIBLE);
                ImageView imageView21 = fragment.waveFastImageView;
                if (imageView21 == null) {
                    a_2.X("waveFastImageView");
                    throw null;
                }
                imageView21.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animation19 = fragment.animWaveSlow;
                if (animation19 != null) {
                    animation19.start();
                    break;
                } else {
                    a_2.X("animWaveSlow");
                    throw null;
                }
            // Starts animWaveFast with no visibility change; it is the fast counterpart of code
            // 12.
            case 15:
                a_2.q(fragment, "this$0");
                AnimatedVectorDrawableCompat animation20 = fragment.animWaveFast;
                if (animation20 != null) {
                    animation20.start();
                    break;
                } else {
                    a_2.X("animWaveFast");
                    throw null;
                }
            // Starts animCardDisable alone. Code 1 also starts it, but only after resetting every
            // image.
            case 16:
                a_2.q(fragment, "this$0");
                AnimatedVectorDrawableCompat animation21 = fragment.animCardDisable;
                if (animation21 != null) {
                    animation21.start();
                    break;
                } else {
                    a_2.X("animCardDisable");
                    throw null;
                }
            // Hides the disable image only; code 1 is the case that shows it.
            case 17:
                a_2.q(fragment, "this$0");
                ImageView imageView22 = fragment.phoneDisableImageView;
                if (imageView22 == null) {
                    a_2.X("phoneDisableImageView");
                    throw null;
                }
                imageView22.setVisibility(View.INVISIBLE);
                break;
            // Same text update as code 10, NFC-off title and subtitle with exceptions caught.
            case 18:
                a_2.q(fragment, "this$0");
                try {
                    TextView textView11 = fragment.logoTitle;
                    if (textView11 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView11.setText(fragment.getString(R.string.nfcTitleOff));
                    TextView textView12 = fragment.logoDescription;
                    if (textView12 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    textView12.setText(fragment.getString(R.string.nfcSubtitleOff));
                } catch (Exception ignored) {
                }
                break;
            // Card-out step with two gates. It acts only when fragment.currentState is 0 and none
            // of animCardRead, animCardInX2, animCardIn and animCardOut is running. Any other
            // combination, such as currentState 1 or animCardIn still playing, leaves the screen
            // untouched. When it acts, phoneOutImageView replaces phoneInImageView and animCardOut
            // starts, so this case never starts the out animation over another card animation.
            case 19:
                a_2.q(fragment, "this$0");
                if (fragment.currentState == 0) {
                    AnimatedVectorDrawableCompat animation22 = fragment.animCardRead;
                    if (animation22 == null) {
                        a_2.X("animCardRead");
                        throw null;
                    }
                    if (!animation22.isRunning()) {
                        AnimatedVectorDrawableCompat animation23 = fragment.animCardInX2;
                        if (animation23 == null) {
                            a_2.X("animCardInX2");
                            throw null;
                        }
                        if (!animation23.isRunning()) {
                            AnimatedVectorDrawableCompat animation24 = fragment.animCardIn;
                            if (animation24 == null) {
                                a_2.X("animCardIn");
                                throw null;
                            }
                            if (!animation24.isRunning()) {
                                AnimatedVectorDrawableCompat animation25 = fragment.animCardOut;
                                if (animation25 == null) {
                                    a_2.X("animCardOut");
                                    throw null;
                                }
                                // Checking animCardOut too means a repeated code 19 does not
                                // restart an out animation already in progress.
                                if (!animation25.isRunning()) {
                                    ImageView imageView23 = fragment.phoneOutImageView;
                                    if (imageView23 == null) {
                                        a_2.X("phoneOutImageView");
                                        throw null;
                                    }
                                    imageView23.setVisibility(View.VISIBLE);
                                    ImageView imageView24 = fragment.phoneInImageView;
                                    if (imageView24 == null) {
                                        a_2.X("phoneInImageView");
                                        throw null;
                                    }
                                    imageView24.setVisibility(View.INVISIBLE);
                                    AnimatedVectorDrawableCompat animation26 = fragment.animCardOut;
                                    if (animation26 != null) {
                                        animation26.start();
                                        break;
                                    } else {
                                        a_2.X("animCardOut");
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Replaces the single card-in image with the read image and starts animCardRead. Code
            // 27 does the same starting from the double card-in image.
            case 20:
                a_2.q(fragment, "this$0");
                ImageView imageView25 = fragment.phoneReadImageView;
                if (imageView25 == null) {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                imageView25.setVisibility(View.VISIBLE);
                ImageView imageView26 = fragment.phoneInImageView;
                if (imageView26 == null) {
                    a_2.X("phoneInImageView");
                    throw null;
                }
                imageView26.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animation27 = fragment.animCardRead;
                if (animation27 != null) {
                    animation27.start();
                    break;
                } else {
                    a_2.X("animCardRead");
                    throw null;
                }
            // Replaces the single card-in image with the error image and starts animCardError.
            // Code 28 is the phoneInX2ImageView counterpart.
            case 21:
                a_2.q(fragment, "this$0");
                ImageView imageView27 = fragment.phoneErrorImageView;
                if (imageView27 == null) {
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView27.setVisibility(View.VISIBLE);
                ImageView imageView28 = fragment.phoneInImageView;
                if (imageView28 == null) {
                    a_2.X("phoneInImageView");
                    throw null;
                }
                imageView28.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animation28 = fragment.animCardError;
                if (animation28 != null) {
                    animation28.start();
                    break;
                } else {
                    a_2.X("animCardError");
                    throw null;
                }
            // Card-in step, acting only when currentState is 0. First, if neither wave is running,
            // the slow wave starts and its image is shown; codes 4, 5 and 23 pick the fast wave
            // instead. Then, only if neither the read nor the error animation is running,
            // phoneInImageView replaces phoneOutImageView and animCardIn starts. Example:
            // currentState 0, both waves idle, animCardError playing: the slow wave starts, but
            // the card images and animCardIn are left alone.
            case 22:
                a_2.q(fragment, "this$0");
                if (fragment.currentState == 0) {
                    AnimatedVectorDrawableCompat animation29 = fragment.animWaveSlow;
                    if (animation29 == null) {
                        a_2.X("animWaveSlow");
                        throw null;
                    }
                    if (!animation29.isRunning()) {
                        AnimatedVectorDrawableCompat animation30 = fragment.animWaveFast;
                        if (animation30 == null) {
                            a_2.X("animWaveFast");
                            throw null;
                        }
                        if (!animation30.isRunning()) {
                            ImageView imageView29 = fragment.waveSlowImageView;
                            if (imageView29 == null) {
                                a_2.X("waveSlowImageView");
                                throw null;
                            }
                            // The slow image is shown but the fast image is not hidden here,
                            // unlike code 14.
                            imageView29.setVisibility(View.VISIBLE);
                            AnimatedVectorDrawableCompat animation31 = fragment.animWaveSlow;
                            if (animation31 == null) {
                                a_2.X("animWaveSlow");
                                throw null;
                            }
                            animation31.start();
                        }
                    }
                    // This second check does not depend on the wave step and runs whether or not a
                    // wave was started.
                    AnimatedVectorDrawableCompat animation32 = fragment.animCardRead;
                    if (animation32 == null) {
                        a_2.X("animCardRead");
                        throw null;
                    }
                    if (!animation32.isRunning()) {
                        AnimatedVectorDrawableCompat animation33 = fragment.animCardError;
                        if (animation33 == null) {
                            a_2.X("animCardError");
                            throw null;
                        }
                        if (!animation33.isRunning()) {
                            ImageView imageView30 = fragment.phoneInImageView;
                            if (imageView30 == null) {
                                a_2.X("phoneInImageView");
                                throw null;
                            }
                            imageView30.setVisibility(View.VISIBLE);
                            ImageView imageView31 = fragment.phoneOutImageView;
                            if (imageView31 == null) {
                                a_2.X("phoneOutImageView");
                                throw null;
                            }
                            imageView31.setVisibility(View.INVISIBLE);
                            AnimatedVectorDrawableCompat animation34 = fragment.animCardIn;
                            if (animation34 != null) {
                                animation34.start();
                                break;
                            } else {
                                a_2.X("animCardIn");
                                throw null;
                            }
                        }
                    }
                }
                break;
            // Same as code 5 without the nfcReady test. The fast wave starts if no wave plays,
            // then the double card-in image replaces the out image and animCardInX2 starts.
            case 23:
                a_2.q(fragment, "this$0");
                AnimatedVectorDrawableCompat animation35 = fragment.animWaveSlow;
                if (animation35 == null) {
                    a_2.X("animWaveSlow");
                    throw null;
                }
                if (!animation35.isRunning()) {
                    AnimatedVectorDrawableCompat animation36 = fragment.animWaveFast;
                    if (animation36 == null) {
                        a_2.X("animWaveFast");
                        throw null;
                    }
                    if (!animation36.isRunning()) {
                        ImageView imageView32 = fragment.waveFastImageView;
                        if (imageView32 == null) {
                            a_2.X("waveFastImageView");
                            throw null;
                        }
                        imageView32.setVisibility(View.VISIBLE);
                        AnimatedVectorDrawableCompat animation37 = fragment.animWaveFast;
                        if (animation37 != null) {
                            animation37.start();
                        } else {
                            a_2.X("animWaveFast");
                            throw null;
                        }
                    }
                }
                ImageView imageView33 = fragment.phoneInX2ImageView;
                if (imageView33 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                imageView33.setVisibility(View.VISIBLE);
                ImageView imageView34 = fragment.phoneOutImageView;
                if (imageView34 == null) {
                    a_2.X("phoneOutImageView");
                    throw null;
                }
                imageView34.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animation38 = fragment.animCardInX2;
                if (animation38 != null) {
                    animation38.start();
                    break;
                } else {
                    a_2.X("animCardInX2");
                    throw null;
                }
            // Like code 23 but with no wave step, so wave animations and images keep their current
            // state.
            case 24:
                a_2.q(fragment, "this$0");
                ImageView imageView35 = fragment.phoneInX2ImageView;
                if (imageView35 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                imageView35.setVisibility(View.VISIBLE);
                ImageView imageView36 = fragment.phoneOutImageView;
                if (imageView36 == null) {
                    a_2.X("phoneOutImageView");
                    throw null;
                }
                imageView36.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animation39 = fragment.animCardInX2;
                if (animation39 != null) {
                    animation39.start();
                    break;
                } else {
                    a_2.X("animCardInX2");
                    throw null;
                }
            // Same update as codes 0 and 11, waiting title and subtitle with exceptions caught.
            case 25:
                a_2.q(fragment, "this$0");
                try {
                    TextView textView13 = fragment.logoTitle;
                    if (textView13 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView13.setText(fragment.getString(R.string.nfcTitleWait));
                    TextView textView14 = fragment.logoDescription;
                    if (textView14 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    textView14.setText(fragment.getString(R.string.nfcSubtitleWait));
                } catch (Exception ignored) {
                }
                break;
            // Replaces the double card-in image with the out image and starts animCardOut, with
            // none of the running checks that code 19 applies.
            case 26:
                a_2.q(fragment, "this$0");
                ImageView imageView37 = fragment.phoneOutImageView;
                if (imageView37 == null) {
                    a_2.X("phoneOutImageView");
                    throw null;
                }
                imageView37.setVisibility(View.VISIBLE);
                ImageView imageView38 = fragment.phoneInX2ImageView;
                if (imageView38 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                imageView38.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animation40 = fragment.animCardOut;
                if (animation40 != null) {
                    animation40.start();
                    break;
                } else {
                    a_2.X("animCardOut");
                    throw null;
                }
            // Replaces the double card-in image with the read image and starts animCardRead, the
            // counterpart of code 20.
            case 27:
                a_2.q(fragment, "this$0");
                ImageView imageView39 = fragment.phoneReadImageView;
                if (imageView39 == null) {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                imageView39.setVisibility(View.VISIBLE);
                ImageView imageView40 = fragment.phoneInX2ImageView;
                if (imageView40 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                imageView40.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animation41 = fragment.animCardRead;
                if (animation41 != null) {
                    animation41.start();
                    break;
                } else {
                    a_2.X("animCardRead");
                    throw null;
                }
            // Replaces the double card-in image with the error image and starts animCardError, the
            // counterpart of code 21.
            case 28:
                a_2.q(fragment, "this$0");
                ImageView imageView41 = fragment.phoneErrorImageView;
                if (imageView41 == null) {
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView41.setVisibility(View.VISIBLE);
                ImageView imageView42 = fragment.phoneInX2ImageView;
                if (imageView42 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                imageView42.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animation42 = fragment.animCardError;
                if (animation42 != null) {
                    animation42.start();
                    break;
                } else {
                    a_2.X("animCardError");
                    throw null;
                }
            // Reached by any code outside 0 to 28, for example 29 or -1. The out image replaces
            // the read image and animCardOut starts, with no running checks.
            default:
                a_2.q(fragment, "this$0");
                ImageView imageView43 = fragment.phoneOutImageView;
                if (imageView43 == null) {
                    a_2.X("phoneOutImageView");
                    throw null;
                }
                imageView43.setVisibility(View.VISIBLE);
                ImageView imageView44 = fragment.phoneReadImageView;
                if (imageView44 == null) {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                imageView44.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animation43 = fragment.animCardOut;
                if (animation43 != null) {
                    animation43.start();
                    break;
                } else {
                    a_2.X("animCardOut");
                    throw null;
                }
        }
    }
}

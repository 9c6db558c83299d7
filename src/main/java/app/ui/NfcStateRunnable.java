/*
 * Carries out one numbered UI step of the NFC card screen when run, reading and writing the views,
 * animations and flags held by an AttachCardFragment. A caller builds an instance with the
 * fragment and a step number, and hands it to whatever executes Runnables. run() then switches on
 * that number and performs the step once; numbers outside 0 to 28 fall to the default step. The
 * class keeps no state of its own beyond the two constructor arguments, so every effect lands on
 * the fragment's fields. Several steps read cardState, readyToRead, the reserved state or whether
 * an animation is already running, so a step's result depends on the steps that ran before it.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.work.impl.utils.futures.a_2;

import net.payiq.ekarta.R;

/**
 * Applies one UI step of the NFC card screen (texts, image visibility, animations),
 * chosen by {@link #state}.
 */
public final class NfcStateRunnable implements Runnable {
    /**
     * Selects the branch run() takes. Cases 0 through 28 each have their own branch, and any other
     * value, negative or above 28, takes the default branch. The field is final, so one instance
     * always performs the same step, and each step needs a new instance.
     */
    public final int state;
    /**
     * Fragment whose view, animation and flag fields each branch reads or writes. None of them is
     * copied here, so run() sees the values the fragment holds when it executes, not when this
     * instance was built.
     */
    public final AttachCardFragment owner;

    /**
     * Only stores the two arguments; nothing on screen changes until run() is called.
     */
    public NfcStateRunnable(AttachCardFragment owner, int state) {
        this.state = state;
        this.owner = owner;
    }

    /**
     * Performs the step chosen by state once. Because it changes views and drawables, Android
     * requires it to execute on the thread that owns the fragment's views.
     */
    @Override
    public final void run() {
        int state = this.state;
        AttachCardFragment owner = this.owner;

        // Every case ends in its own return or in a thrown exception, so no case falls through
        // into the next.
        switch (state) {
            case 0:
                int i = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                // Any Exception from here on, including the NullPointerException raised by throw
                // null when a text view field is null, is caught below, and the step ends with no
                // further change.
                try {
                    TextView textView = owner.logoTitleView;
                    // A null field leads to a_2.X with the field's name and then throw null.
                    // Inside this try, the resulting exception is handled by the catch below
                    // instead of reaching the caller.
                    if (textView == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView.setText(owner.getString(R.string.nfcAttachTitleWait));
                    TextView textView2 = owner.logoDescriptionView;
                    if (textView2 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    // The description resource is parsed as HTML, so markup in the string is
                    // rendered as styled text rather than shown as tags.
                    textView2.setText(androidx.core.text.HtmlCompat.fromHtml(owner.getString(R.string.attachCardSubtitleWaitAttach), 63));
                    return;
                } catch (Exception e) {
                    return;
                }
            // Stops the card-read animation. There is no try here, so a null animCardRead lets the
            // exception leave run() and reach its caller.
            case 1:
                int i2 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat = owner.animCardRead;
                if (animatedVectorDrawableCompat != null) {
                    animatedVectorDrawableCompat.stop();
                    return;
                } else {
                    a_2.X("animCardRead");
                    throw null;
                }
            // Makes the error phone image visible before starting animCardError, so the animation
            // plays on a view that is already shown.
            case 2:
                int i3 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                ImageView imageView = owner.phoneErrorImageView;
                if (imageView == null) {
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                // If animCardError turns out to be null after this line, the error image stays
                // visible when the exception escapes.
                imageView.setVisibility(View.VISIBLE);
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat2 = owner.animCardError;
                if (animatedVectorDrawableCompat2 != null) {
                    animatedVectorDrawableCompat2.start();
                    return;
                } else {
                    a_2.X("animCardError");
                    throw null;
                }
            // Follows the same pattern as case 0 with the NFC-off title and subtitle. A missing
            // view again ends the step silently through the catch.
            case 3:
                int i4 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                try {
                    TextView textView3 = owner.logoTitleView;
                    if (textView3 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView3.setText(owner.getString(R.string.nfcTitleOff));
                    TextView textView4 = owner.logoDescriptionView;
                    if (textView4 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    textView4.setText(owner.getString(R.string.nfcSubtitleOff));
                    return;
                } catch (Exception e2) {
                    return;
                }
            // Shows the timer view and then the warning text; cases 6 and 13 do exactly the same,
            // and case 9 hides both again. If timerView is set but warningText is null, the timer
            // is already visible when the exception escapes.
            case 4:
                int i5 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                View view = owner.timerView;
                if (view == null) {
                    a_2.X("timerView");
                    throw null;
                }
                view.setVisibility(View.VISIBLE);
                View view2 = owner.warningText;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                    return;
                } else {
                    a_2.X("warningText");
                    throw null;
                }
            // Hides both wave images and five phone images, then shows only the disabled-phone
            // image and starts animCardDisable. The checks run in order and nothing is caught. A
            // null field part way through therefore leaves the earlier images hidden and the later
            // ones unchanged.
            case 5:
                int i6 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                ImageView imageView2 = owner.waveSlowImageView;
                if (imageView2 == null) {
                    a_2.X("waveSlowImageView");
                    throw null;
                }
                // INVISIBLE rather than GONE keeps each image's space in the layout, so hiding
                // these does not shift the disabled-phone image shown afterwards.
                imageView2.setVisibility(View.INVISIBLE);
                ImageView imageView3 = owner.waveFastImageView;
                if (imageView3 == null) {
                    a_2.X("waveFastImageView");
                    throw null;
                }
                imageView3.setVisibility(View.INVISIBLE);
                ImageView imageView4 = owner.phoneInImageView;
                if (imageView4 == null) {
                    a_2.X("phoneInImageView");
                    throw null;
                }
                imageView4.setVisibility(View.INVISIBLE);
                ImageView imageView5 = owner.phoneInX2ImageView;
                if (imageView5 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                imageView5.setVisibility(View.INVISIBLE);
                ImageView imageView6 = owner.phoneOutImageView;
                if (imageView6 == null) {
                    a_2.X("phoneOutImageView");
                    throw null;
                }
                imageView6.setVisibility(View.INVISIBLE);
                ImageView imageView7 = owner.phoneReadImageView;
                if (imageView7 == null) {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                imageView7.setVisibility(View.INVISIBLE);
                ImageView imageView8 = owner.phoneErrorImageView;
                if (imageView8 == null) {
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView8.setVisibility(View.INVISIBLE);
                ImageView imageView9 = owner.phoneDisableImageView;
                if (imageView9 == null) {
                    a_2.X("phoneDisableImageView");
                    throw null;
                }
                imageView9.setVisibility(View.VISIBLE);
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat3 = owner.animCardDisable;
                if (animatedVectorDrawableCompat3 != null) {
                    animatedVectorDrawableCompat3.start();
                    return;
                } else {
                    a_2.X("animCardDisable");
                    throw null;
                }
            // Has the same effect as case 4: the timer view and warning text are both shown.
            case 6:
                int i7 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                View view3 = owner.timerView;
                if (view3 == null) {
                    a_2.X("timerView");
                    throw null;
                }
                view3.setVisibility(View.VISIBLE);
                View view4 = owner.warningText;
                if (view4 != null) {
                    view4.setVisibility(View.VISIBLE);
                    return;
                } else {
                    a_2.X("warningText");
                    throw null;
                }
            // Hides the error and read phone images. It only changes visibility; no animation is
            // started or stopped here.
            case 7:
                int i8 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                ImageView imageView10 = owner.phoneErrorImageView;
                if (imageView10 == null) {
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView10.setVisibility(View.INVISIBLE);
                ImageView imageView11 = owner.phoneReadImageView;
                if (imageView11 != null) {
                    imageView11.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
            // Switches the texts to the update title and the read subtitle. It then stops
            // animCardDisable only if that animation is running; when it is idle, it is left
            // untouched.
            case 8:
                int i9 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                try {
                    TextView textView5 = owner.logoTitleView;
                    if (textView5 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView5.setText(owner.getString(R.string.nfcTitleUpdate));
                    TextView textView6 = owner.logoDescriptionView;
                    if (textView6 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    textView6.setText(owner.getString(R.string.nfcSubtitleRead));
                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat4 = owner.animCardDisable;
                    if (animatedVectorDrawableCompat4 == null) {
                        a_2.X("animCardDisable");
                        throw null;
                    }
                    // isRunning is checked first so stop() is issued only to a running animation.
                    // Either way, the step returns after this.
                    if (animatedVectorDrawableCompat4.isRunning()) {
                        AnimatedVectorDrawableCompat animatedVectorDrawableCompat5 = owner.animCardDisable;
                        if (animatedVectorDrawableCompat5 != null) {
                            animatedVectorDrawableCompat5.stop();
                            return;
                        } else {
                            a_2.X("animCardDisable");
                            throw null;
                        }
                    }
                    return;
                } catch (Exception e3) {
                    return;
                }
            // Hides the timer view and warning text that cases 4, 6 and 13 show.
            case 9:
                int i10 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                View view5 = owner.timerView;
                if (view5 == null) {
                    a_2.X("timerView");
                    throw null;
                }
                view5.setVisibility(View.INVISIBLE);
                View view6 = owner.warningText;
                if (view6 != null) {
                    view6.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    a_2.X("warningText");
                    throw null;
                }
            // Works in two phases. If animCardError is running, this call only stops it and
            // returns, so the read display is not started; another run of step 10 is needed for
            // that.
            case 10:
                int i11 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat6 = owner.animCardError;
                if (animatedVectorDrawableCompat6 == null) {
                    a_2.X("animCardError");
                    throw null;
                }
                if (animatedVectorDrawableCompat6.isRunning()) {
                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat7 = owner.animCardError;
                    if (animatedVectorDrawableCompat7 != null) {
                        animatedVectorDrawableCompat7.stop();
                        return;
                    } else {
                        a_2.X("animCardError");
                        throw null;
                    }
                }
                // Starts the fast wave only when neither wave animation is running. For example,
                // with both idle, the fast image is shown and animWaveFast starts; with the slow
                // wave running, nothing changes here and the step moves on.
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat8 = owner.animWaveSlow;
                if (animatedVectorDrawableCompat8 == null) {
                    a_2.X("animWaveSlow");
                    throw null;
                }
                if (!animatedVectorDrawableCompat8.isRunning()) {
                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat9 = owner.animWaveFast;
                    if (animatedVectorDrawableCompat9 == null) {
                        a_2.X("animWaveFast");
                        throw null;
                    }
                    if (!animatedVectorDrawableCompat9.isRunning()) {
                        ImageView imageView12 = owner.waveFastImageView;
                        if (imageView12 == null) {
                            a_2.X("waveFastImageView");
                            throw null;
                        }
                        imageView12.setVisibility(View.VISIBLE);
                        AnimatedVectorDrawableCompat animatedVectorDrawableCompat10 = owner.animWaveFast;
                        if (animatedVectorDrawableCompat10 == null) {
                            a_2.X("animWaveFast");
                            throw null;
                        }
                        animatedVectorDrawableCompat10.start();
                    }
                }
                // Shows the read image and hides the error image before starting animCardRead, the
                // animation that case 1 stops.
                ImageView imageView13 = owner.phoneReadImageView;
                if (imageView13 == null) {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                imageView13.setVisibility(View.VISIBLE);
                ImageView imageView14 = owner.phoneErrorImageView;
                if (imageView14 == null) {
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView14.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat11 = owner.animCardRead;
                if (animatedVectorDrawableCompat11 != null) {
                    animatedVectorDrawableCompat11.start();
                    return;
                } else {
                    a_2.X("animCardRead");
                    throw null;
                }
            // Starts the fast wave under the same both-idle rule as case 10, then continues only
            // when owner.readyToRead is true.
            case 11:
                int i12 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat12 = owner.animWaveSlow;
                if (animatedVectorDrawableCompat12 == null) {
                    a_2.X("animWaveSlow");
                    throw null;
                }
                if (!animatedVectorDrawableCompat12.isRunning()) {
                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat13 = owner.animWaveFast;
                    if (animatedVectorDrawableCompat13 == null) {
                        a_2.X("animWaveFast");
                        throw null;
                    }
                    if (!animatedVectorDrawableCompat13.isRunning()) {
                        ImageView imageView15 = owner.waveFastImageView;
                        if (imageView15 == null) {
                            a_2.X("waveFastImageView");
                            throw null;
                        }
                        imageView15.setVisibility(View.VISIBLE);
                        AnimatedVectorDrawableCompat animatedVectorDrawableCompat14 = owner.animWaveFast;
                        if (animatedVectorDrawableCompat14 == null) {
                            a_2.X("animWaveFast");
                            throw null;
                        }
                        animatedVectorDrawableCompat14.start();
                    }
                }
                // With readyToRead false, the step ends after the wave handling. With it true, the
                // double-in image replaces the out image and animCardInX2 starts, the same as case
                // 28.
                if (owner.readyToRead) {
                    ImageView imageView16 = owner.phoneInX2ImageView;
                    if (imageView16 == null) {
                        a_2.X("phoneInX2ImageView");
                        throw null;
                    }
                    imageView16.setVisibility(View.VISIBLE);
                    ImageView imageView17 = owner.phoneOutImageView;
                    if (imageView17 == null) {
                        a_2.X("phoneOutImageView");
                        throw null;
                    }
                    imageView17.setVisibility(View.INVISIBLE);
                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat15 = owner.animCardInX2;
                    if (animatedVectorDrawableCompat15 != null) {
                        animatedVectorDrawableCompat15.start();
                        return;
                    } else {
                        a_2.X("animCardInX2");
                        throw null;
                    }
                }
                return;
            // The error subtitle is always nfcSubtitleError; only the title varies, chosen as
            // shown at the setText call below.
            case 12:
                int i13 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                try {
                    TextView textView7 = owner.logoTitleView;
                    if (textView7 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    // The title depends on the fragment's reserved state. A value of -22 gives
                    // nfcTitleErrorUpdate; any other value, such as 0 or -21, gives
                    // nfcTitleErrorRead.
                    textView7.setText(owner.getReservedState() == -22 ? owner.getString(R.string.nfcTitleErrorUpdate) : owner.getString(R.string.nfcTitleErrorRead));
                    TextView textView8 = owner.logoDescriptionView;
                    if (textView8 == null) {
                        a_2.X("description");
                        throw null;
                    }
                    textView8.setText(owner.getString(R.string.nfcSubtitleError));
                    return;
                } catch (Exception e4) {
                    return;
                }
            // Has the same effect as cases 4 and 6: the timer view and warning text are shown.
            case 13:
                int i14 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                View view7 = owner.timerView;
                if (view7 == null) {
                    a_2.X("timerView");
                    throw null;
                }
                view7.setVisibility(View.VISIBLE);
                View view8 = owner.warningText;
                if (view8 != null) {
                    view8.setVisibility(View.VISIBLE);
                    return;
                } else {
                    a_2.X("warningText");
                    throw null;
                }
            // Stops animCardDisable unconditionally, unlike case 8, which checks isRunning first;
            // case 19 starts this animation.
            case 14:
                int i15 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat16 = owner.animCardDisable;
                if (animatedVectorDrawableCompat16 != null) {
                    animatedVectorDrawableCompat16.stop();
                    return;
                } else {
                    a_2.X("animCardDisable");
                    throw null;
                }
            // Sets the same wait title and HTML description as cases 0 and 25, but without a try
            // block. A null title or description field therefore lets the exception reach the
            // caller of run().
            case 15:
                int i16 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                TextView textView9 = owner.logoTitleView;
                if (textView9 == null) {
                    a_2.X("title");
                    throw null;
                }
                textView9.setText(owner.getString(R.string.nfcAttachTitleWait));
                TextView textView10 = owner.logoDescriptionView;
                if (textView10 != null) {
                    textView10.setText(androidx.core.text.HtmlCompat.fromHtml(owner.getString(R.string.attachCardSubtitleWaitAttach), 63));
                    return;
                } else {
                    a_2.X("description");
                    throw null;
                }
            // Only clears the fragment's animation-running flag through
            // setAnimationRunning(false); no view or drawable is touched.
            case 16:
                int i17 = AttachCardFragment.STATE_NONE;

                a_2.q(owner, "this$0");
                owner.setAnimationRunning(false);
                return;
            // Shows the slow wave image and hides the fast one before starting animWaveSlow, so
            // only one wave image is visible. No isRunning check is made here, unlike the wave
            // handling in cases 10, 11, 26 and 27.
            case 17:
                a_2.q(owner, "this$0");
                ImageView imageView18 = owner.waveSlowImageView;
                if (imageView18 == null) {
                    a_2.X("waveSlowImageView");
                    throw null;
                }
                imageView18.setVisibility(View.VISIBLE);
                ImageView imageView19 = owner.waveFastImageView;
                if (imageView19 == null) {
                    a_2.X("waveFastImageView");
                    throw null;
                }
                imageView19.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat17 = owner.animWaveSlow;
                if (animatedVectorDrawableCompat17 != null) {
                    animatedVectorDrawableCompat17.start();
                    return;
                } else {
                    a_2.X("animWaveSlow");
                    throw null;
                }
            // Starts animWaveFast without changing any visibility. Whether it is seen depends on
            // an earlier step, such as case 10, 11 or 27, having made waveFastImageView visible.
            case 18:
                a_2.q(owner, "this$0");
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat18 = owner.animWaveFast;
                if (animatedVectorDrawableCompat18 != null) {
                    animatedVectorDrawableCompat18.start();
                    return;
                } else {
                    a_2.X("animWaveFast");
                    throw null;
                }
            // Starts animCardDisable; cases 8 and 14 stop it.
            case 19:
                a_2.q(owner, "this$0");
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat19 = owner.animCardDisable;
                if (animatedVectorDrawableCompat19 != null) {
                    animatedVectorDrawableCompat19.start();
                    return;
                } else {
                    a_2.X("animCardDisable");
                    throw null;
                }
            // Hides the disabled-phone image that case 5 shows.
            case 20:
                a_2.q(owner, "this$0");
                ImageView imageView20 = owner.phoneDisableImageView;
                if (imageView20 != null) {
                    imageView20.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    a_2.X("phoneDisableImageView");
                    throw null;
                }
            // Sets the same texts as case 3 and uses the same catch. The description null check is
            // written the other way round, which does not change the result.
            case 21:
                a_2.q(owner, "this$0");
                try {
                    TextView textView11 = owner.logoTitleView;
                    if (textView11 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView11.setText(owner.getString(R.string.nfcTitleOff));
                    TextView textView12 = owner.logoDescriptionView;
                    if (textView12 != null) {
                        textView12.setText(owner.getString(R.string.nfcSubtitleOff));
                        return;
                    } else {
                        a_2.X("description");
                        throw null;
                    }
                } catch (Exception e5) {
                    return;
                }
            // Acts only when owner.cardState is 0 and none of animCardRead, animCardInX2,
            // animCardIn and animCardOut is running. In that case, the out image replaces the in
            // image and animCardOut starts. Any other cardState, or any of the four animations
            // running, makes the step change nothing.
            case 22:
                a_2.q(owner, "this$0");
                // cardState is read when run() executes, so a change the fragment makes after this
                // instance was created still counts.
                if (owner.cardState == 0) {
                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat20 = owner.animCardRead;
                    if (animatedVectorDrawableCompat20 == null) {
                        a_2.X("animCardRead");
                        throw null;
                    }
                    if (!animatedVectorDrawableCompat20.isRunning()) {
                        AnimatedVectorDrawableCompat animatedVectorDrawableCompat21 = owner.animCardInX2;
                        if (animatedVectorDrawableCompat21 == null) {
                            a_2.X("animCardInX2");
                            throw null;
                        }
                        if (!animatedVectorDrawableCompat21.isRunning()) {
                            AnimatedVectorDrawableCompat animatedVectorDrawableCompat22 = owner.animCardIn;
                            if (animatedVectorDrawableCompat22 == null) {
                                a_2.X("animCardIn");
                                throw null;
                            }
                            if (!animatedVectorDrawableCompat22.isRunning()) {
                                AnimatedVectorDrawableCompat animatedVectorDrawableCompat23 = owner.animCardOut;
                                if (animatedVectorDrawableCompat23 == null) {
                                    a_2.X("animCardOut");
                                    throw null;
                                }
                                // All four checks must pass before animCardOut starts. For
                                // example, with animCardIn still running, the step reaches one of
                                // the bare returns below without changing anything.
                                if (!animatedVectorDrawableCompat23.isRunning()) {
                                    ImageView imageView21 = owner.phoneOutImageView;
                                    if (imageView21 == null) {
                                        a_2.X("phoneOutImageView");
                                        throw null;
                                    }
                                    imageView21.setVisibility(View.VISIBLE);
                                    ImageView imageView22 = owner.phoneInImageView;
                                    if (imageView22 == null) {
                                        a_2.X("phoneInImageView");
                                        throw null;
                                    }
                                    imageView22.setVisibility(View.INVISIBLE);
                                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat24 = owner.animCardOut;
                                    if (animatedVectorDrawableCompat24 != null) {
                                        animatedVectorDrawableCompat24.start();
                                        return;
                                    } else {
                                        a_2.X("animCardOut");
                                        throw null;
                                    }
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Shows the read image, hides the in image and starts animCardRead. It makes no
            // cardState or isRunning checks, unlike case 10's path to the same animation.
            case 23:
                a_2.q(owner, "this$0");
                ImageView imageView23 = owner.phoneReadImageView;
                if (imageView23 == null) {
                    a_2.X("phoneReadImageView");
                    throw null;
                }
                imageView23.setVisibility(View.VISIBLE);
                ImageView imageView24 = owner.phoneInImageView;
                if (imageView24 == null) {
                    a_2.X("phoneInImageView");
                    throw null;
                }
                imageView24.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat25 = owner.animCardRead;
                if (animatedVectorDrawableCompat25 != null) {
                    animatedVectorDrawableCompat25.start();
                    return;
                } else {
                    a_2.X("animCardRead");
                    throw null;
                }
            // Shows the error image, hides the in image and starts animCardError; case 10 stops
            // this animation when it finds it running.
            case 24:
                a_2.q(owner, "this$0");
                ImageView imageView25 = owner.phoneErrorImageView;
                if (imageView25 == null) {
                    a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView25.setVisibility(View.VISIBLE);
                ImageView imageView26 = owner.phoneInImageView;
                if (imageView26 == null) {
                    a_2.X("phoneInImageView");
                    throw null;
                }
                imageView26.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat26 = owner.animCardError;
                if (animatedVectorDrawableCompat26 != null) {
                    animatedVectorDrawableCompat26.start();
                    return;
                } else {
                    a_2.X("animCardError");
                    throw null;
                }
            // Makes the same text update as case 0, with the description null check written the
            // other way round. The catch again makes a missing view end the step silently.
            case 25:
                a_2.q(owner, "this$0");
                try {
                    TextView textView13 = owner.logoTitleView;
                    if (textView13 == null) {
                        a_2.X("title");
                        throw null;
                    }
                    textView13.setText(owner.getString(R.string.nfcAttachTitleWait));
                    TextView textView14 = owner.logoDescriptionView;
                    if (textView14 != null) {
                        textView14.setText(androidx.core.text.HtmlCompat.fromHtml(owner.getString(R.string.attachCardSubtitleWaitAttach), 63));
                        return;
                    } else {
                        a_2.X("description");
                        throw null;
                    }
                } catch (Exception e6) {
                    return;
                }
            // Acts only when owner.cardState is 0. The slow wave starts if neither wave is
            // running; the card-in display then starts if neither animCardRead nor animCardError
            // is running.
            case 26:
                a_2.q(owner, "this$0");
                if (owner.cardState == 0) {
                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat27 = owner.animWaveSlow;
                    if (animatedVectorDrawableCompat27 == null) {
                        a_2.X("animWaveSlow");
                        throw null;
                    }
                    if (!animatedVectorDrawableCompat27.isRunning()) {
                        AnimatedVectorDrawableCompat animatedVectorDrawableCompat28 = owner.animWaveFast;
                        if (animatedVectorDrawableCompat28 == null) {
                            a_2.X("animWaveFast");
                            throw null;
                        }
                        if (!animatedVectorDrawableCompat28.isRunning()) {
                            ImageView imageView27 = owner.waveSlowImageView;
                            if (imageView27 == null) {
                                a_2.X("waveSlowImageView");
                                throw null;
                            }
                            imageView27.setVisibility(View.VISIBLE);
                            AnimatedVectorDrawableCompat animatedVectorDrawableCompat29 = owner.animWaveSlow;
                            if (animatedVectorDrawableCompat29 == null) {
                                a_2.X("animWaveSlow");
                                throw null;
                            }
                            animatedVectorDrawableCompat29.start();
                        }
                    }
                    // The card-in part is independent of the wave part above. For example, with
                    // the fast wave running and read and error idle, no wave changes, the in image
                    // is shown, the out image hidden and animCardIn started.
                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat30 = owner.animCardRead;
                    if (animatedVectorDrawableCompat30 == null) {
                        a_2.X("animCardRead");
                        throw null;
                    }
                    if (!animatedVectorDrawableCompat30.isRunning()) {
                        AnimatedVectorDrawableCompat animatedVectorDrawableCompat31 = owner.animCardError;
                        if (animatedVectorDrawableCompat31 == null) {
                            a_2.X("animCardError");
                            throw null;
                        }
                        if (!animatedVectorDrawableCompat31.isRunning()) {
                            ImageView imageView28 = owner.phoneInImageView;
                            if (imageView28 == null) {
                                a_2.X("phoneInImageView");
                                throw null;
                            }
                            imageView28.setVisibility(View.VISIBLE);
                            ImageView imageView29 = owner.phoneOutImageView;
                            if (imageView29 == null) {
                                a_2.X("phoneOutImageView");
                                throw null;
                            }
                            imageView29.setVisibility(View.INVISIBLE);
                            AnimatedVectorDrawableCompat animatedVectorDrawableCompat32 = owner.animCardIn;
                            if (animatedVectorDrawableCompat32 != null) {
                                animatedVectorDrawableCompat32.start();
                                return;
                            } else {
                                a_2.X("animCardIn");
                                throw null;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            // Starts the fast wave under the both-idle rule, then shows the same double-in display
            // as case 28 with no further condition.
            case 27:
                a_2.q(owner, "this$0");
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat33 = owner.animWaveSlow;
                if (animatedVectorDrawableCompat33 == null) {
                    a_2.X("animWaveSlow");
                    throw null;
                }
                if (!animatedVectorDrawableCompat33.isRunning()) {
                    AnimatedVectorDrawableCompat animatedVectorDrawableCompat34 = owner.animWaveFast;
                    if (animatedVectorDrawableCompat34 == null) {
                        a_2.X("animWaveFast");
                        throw null;
                    }
                    if (!animatedVectorDrawableCompat34.isRunning()) {
                        ImageView imageView30 = owner.waveFastImageView;
                        if (imageView30 == null) {
                            a_2.X("waveFastImageView");
                            throw null;
                        }
                        imageView30.setVisibility(View.VISIBLE);
                        AnimatedVectorDrawableCompat animatedVectorDrawableCompat35 = owner.animWaveFast;
                        if (animatedVectorDrawableCompat35 == null) {
                            a_2.X("animWaveFast");
                            throw null;
                        }
                        animatedVectorDrawableCompat35.start();
                    }
                }
                ImageView imageView31 = owner.phoneInX2ImageView;
                if (imageView31 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                imageView31.setVisibility(View.VISIBLE);
                ImageView imageView32 = owner.phoneOutImageView;
                if (imageView32 == null) {
                    a_2.X("phoneOutImageView");
                    throw null;
                }
                imageView32.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat36 = owner.animCardInX2;
                if (animatedVectorDrawableCompat36 != null) {
                    animatedVectorDrawableCompat36.start();
                    return;
                } else {
                    a_2.X("animCardInX2");
                    throw null;
                }
            // Shows the double-in image, hides the out image and starts animCardInX2, with no
            // readyToRead check, unlike case 11.
            case 28:
                a_2.q(owner, "this$0");
                ImageView imageView33 = owner.phoneInX2ImageView;
                if (imageView33 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                imageView33.setVisibility(View.VISIBLE);
                ImageView imageView34 = owner.phoneOutImageView;
                if (imageView34 == null) {
                    a_2.X("phoneOutImageView");
                    throw null;
                }
                imageView34.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat37 = owner.animCardInX2;
                if (animatedVectorDrawableCompat37 != null) {
                    animatedVectorDrawableCompat37.start();
                    return;
                } else {
                    a_2.X("animCardInX2");
                    throw null;
                }
            // Reached for any state outside 0 to 28, such as 29 or -1. It reverses case 28: the
            // out image is shown, the double-in image hidden, and animCardOut started without the
            // checks that case 22 makes.
            default:
                a_2.q(owner, "this$0");
                ImageView imageView35 = owner.phoneOutImageView;
                if (imageView35 == null) {
                    a_2.X("phoneOutImageView");
                    throw null;
                }
                imageView35.setVisibility(View.VISIBLE);
                ImageView imageView36 = owner.phoneInX2ImageView;
                if (imageView36 == null) {
                    a_2.X("phoneInX2ImageView");
                    throw null;
                }
                imageView36.setVisibility(View.INVISIBLE);
                AnimatedVectorDrawableCompat animatedVectorDrawableCompat38 = owner.animCardOut;
                if (animatedVectorDrawableCompat38 != null) {
                    animatedVectorDrawableCompat38.start();
                    return;
                } else {
                    a_2.X("animCardOut");
                    throw null;
                }
        }
    }
}

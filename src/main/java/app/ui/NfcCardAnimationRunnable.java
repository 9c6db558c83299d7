/*
 * Runnable that applies one step of the virtual card screen's NFC status display to a
 * VirtualCardFragment, chosen by an integer action code fixed at construction. Each run reads the
 * fragment's icon views and animated vector drawables and then does one thing: switches their
 * visibility, starts or stops an animation, or sets the status text. It keeps no state of its own
 * between runs. Several codes do identical work, such as 1 and 6, 8 and 12, and 0 and 18. Code 19
 * posts a second instance with code 20 on the main looper, so the warning slide-in and its state
 * change happen in that order.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import net.payiq.ekarta.R;

public final class NfcCardAnimationRunnable implements Runnable {
    /**
     * Selects the branch of run. Codes 0 to 28 have explicit cases except 17. Code 17 and any
     * other value, negative ones included, fall to the default branch, which switches from read
     * back to search.
     */
    public final int action;
    /**
     * Fragment whose views, drawables and warning state the branches read or write. It is a plain
     * strong reference, so a posted instance keeps the fragment reachable until it runs.
     */
    public final VirtualCardFragment fragment;

    /**
     * Stores both values without checks; an unknown code is not rejected here but handled by the
     * default branch of run.
     */
    public NfcCardAnimationRunnable(VirtualCardFragment virtualCardFragment, int i) {
        this.action = i;
        this.fragment = virtualCardFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        VirtualCardFragment virtualCardFragment = this.fragment;
        switch (i) {
            // Sets the status text to the waiting title; code 18 does the same.
            case 0:
                VirtualCardFragment target = virtualCardFragment;
                int position = VirtualCardFragment.defaultPosition;
                // The catch covers both a null text view, whose throw null raises a
                // NullPointerException, and getString, which fails once the fragment has no
                // context, so a late run leaves the text unchanged.
                try {
                    TextView textView = target.cardStateDescription;
                    if (textView == null) {
                        throw null;
                    }
                    textView.setText(target.getString(R.string.virtualCardTitleWait));
                    return;
                } catch (Exception unused) {
                    return;
                }
            // Stops the read animation without changing any visibility; code 6 does the same.
            case 1:
                VirtualCardFragment target2 = virtualCardFragment;
                int position2 = VirtualCardFragment.defaultPosition;
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable = target2.animNFCRead;
                if (drawable != null) {
                    drawable.stop();
                    return;
                } else {
                    throw null;
                }
            // Fail result: shows the fail view, hides the success, read and transition views, then
            // starts the fail animation. The search and off views keep whatever visibility they
            // had.
            case 2:
                VirtualCardFragment target3 = virtualCardFragment;
                int position3 = VirtualCardFragment.defaultPosition;
                ImageView imageView = target3.nfcFailImageView;
                if (imageView == null) {
                    throw null;
                }
                imageView.setVisibility(View.VISIBLE);
                ImageView imageView2 = target3.nfcSuccessImageView;
                if (imageView2 == null) {
                    throw null;
                }
                imageView2.setVisibility(View.INVISIBLE);
                ImageView imageView3 = target3.nfcReadImageView;
                if (imageView3 == null) {
                    throw null;
                }
                imageView3.setVisibility(View.INVISIBLE);
                ImageView imageView4 = target3.nfcTransitionImageView;
                if (imageView4 == null) {
                    throw null;
                }
                imageView4.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable2 = target3.animNFCFail;
                if (drawable2 != null) {
                    drawable2.start();
                    return;
                } else {
                    throw null;
                }
            // NFC off state: hides the transition, read, fail, search and success views and shows
            // only the off view, without starting or stopping any animation.
            case 3:
                VirtualCardFragment target4 = virtualCardFragment;
                int position4 = VirtualCardFragment.defaultPosition;
                ImageView imageView5 = target4.nfcTransitionImageView;
                if (imageView5 == null) {
                    throw null;
                }
                imageView5.setVisibility(View.INVISIBLE);
                ImageView imageView6 = target4.nfcReadImageView;
                if (imageView6 == null) {
                    throw null;
                }
                imageView6.setVisibility(View.INVISIBLE);
                ImageView imageView7 = target4.nfcFailImageView;
                if (imageView7 == null) {
                    throw null;
                }
                imageView7.setVisibility(View.INVISIBLE);
                ImageView imageView8 = target4.nfcSearchImageView;
                if (imageView8 == null) {
                    throw null;
                }
                imageView8.setVisibility(View.INVISIBLE);
                ImageView imageView9 = target4.nfcSuccessImageView;
                if (imageView9 == null) {
                    throw null;
                }
                imageView9.setVisibility(View.INVISIBLE);
                ImageView imageView10 = target4.nfcOffImageView;
                if (imageView10 != null) {
                    imageView10.setVisibility(View.VISIBLE);
                    return;
                } else {
                    throw null;
                }
            // Sets the status text to the NFC off title.
            case 4:
                VirtualCardFragment target5 = virtualCardFragment;
                int position5 = VirtualCardFragment.defaultPosition;
                try {
                    TextView textView2 = target5.cardStateDescription;
                    if (textView2 == null) {
                        throw null;
                    }
                    textView2.setText(target5.getString(R.string.nfcTitleOff));
                    return;
                } catch (Exception unused2) {
                    return;
                }
            // Sets the status text to the success title.
            case 5:
                VirtualCardFragment target6 = virtualCardFragment;
                int position6 = VirtualCardFragment.defaultPosition;
                try {
                    TextView textView3 = target6.cardStateDescription;
                    if (textView3 == null) {
                        throw null;
                    }
                    textView3.setText(target6.getString(R.string.virtualCardTitleSuccess));
                    return;
                } catch (Exception unused3) {
                    return;
                }
            case 6:
                VirtualCardFragment target7 = virtualCardFragment;
                int position7 = VirtualCardFragment.defaultPosition;
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable3 = target7.animNFCRead;
                if (drawable3 != null) {
                    drawable3.stop();
                    return;
                } else {
                    throw null;
                }
            // Success result: shows the success view, hides the other five icon views (transition,
            // read, fail, search, off) and starts the success animation. Unlike code 2, it also
            // hides the search and off views.
            case 7:
                VirtualCardFragment target8 = virtualCardFragment;
                int position8 = VirtualCardFragment.defaultPosition;
                ImageView imageView11 = target8.nfcSuccessImageView;
                if (imageView11 == null) {
                    throw null;
                }
                imageView11.setVisibility(View.VISIBLE);
                ImageView imageView12 = target8.nfcTransitionImageView;
                if (imageView12 == null) {
                    throw null;
                }
                imageView12.setVisibility(View.INVISIBLE);
                ImageView imageView13 = target8.nfcReadImageView;
                if (imageView13 == null) {
                    throw null;
                }
                imageView13.setVisibility(View.INVISIBLE);
                ImageView imageView14 = target8.nfcFailImageView;
                if (imageView14 == null) {
                    throw null;
                }
                imageView14.setVisibility(View.INVISIBLE);
                ImageView imageView15 = target8.nfcSearchImageView;
                if (imageView15 == null) {
                    throw null;
                }
                imageView15.setVisibility(View.INVISIBLE);
                ImageView imageView16 = target8.nfcOffImageView;
                if (imageView16 == null) {
                    throw null;
                }
                imageView16.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable4 = target8.animNFCSuccess;
                if (drawable4 != null) {
                    drawable4.start();
                    return;
                } else {
                    throw null;
                }
            // Sets the status text to the reading title; code 12 does the same.
            case 8:
                VirtualCardFragment target9 = virtualCardFragment;
                int position9 = VirtualCardFragment.defaultPosition;
                try {
                    TextView textView4 = target9.cardStateDescription;
                    if (textView4 == null) {
                        throw null;
                    }
                    textView4.setText(target9.getString(R.string.virtualCardTitleRead));
                    return;
                } catch (Exception unused4) {
                    return;
                }
            // Stops the success animation only while it is running; when it is idle the branch
            // changes nothing. Code 13 does the same.
            case 9:
                VirtualCardFragment target10 = virtualCardFragment;
                int position10 = VirtualCardFragment.defaultPosition;
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable5 = target10.animNFCSuccess;
                if (drawable5 != null) {
                    if (drawable5.isRunning()) {
                        androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable6 = target10.animNFCSuccess;
                        if (drawable6 != null) {
                            drawable6.stop();
                            return;
                        } else {
                            throw null;
                        }
                    }
                    return;
                }
                throw null;
            // Leaves the fail state over two runs. If the fail animation is running, this run only
            // stops it and returns. A run while it is idle shows the read view, hides the fail
            // view and starts the read animation. For example, two runs in a row during a fail
            // animation: the first stops it, the second switches to reading. Code 14 does the
            // same.
            case 10:
                VirtualCardFragment target11 = virtualCardFragment;
                int position11 = VirtualCardFragment.defaultPosition;
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable7 = target11.animNFCFail;
                if (drawable7 != null) {
                    if (drawable7.isRunning()) {
                        androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable8 = target11.animNFCFail;
                        if (drawable8 != null) {
                            drawable8.stop();
                            return;
                        } else {
                            throw null;
                        }
                    }
                    ImageView imageView17 = target11.nfcReadImageView;
                    if (imageView17 == null) {
                        throw null;
                    }
                    imageView17.setVisibility(View.VISIBLE);
                    ImageView imageView18 = target11.nfcFailImageView;
                    if (imageView18 == null) {
                        throw null;
                    }
                    imageView18.setVisibility(View.INVISIBLE);
                    androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable9 = target11.animNFCRead;
                    if (drawable9 != null) {
                        drawable9.start();
                        return;
                    } else {
                        throw null;
                    }
                }
                throw null;
            // Same two-step exit as code 10 but from the success state: a running success
            // animation is only stopped; otherwise the read view replaces the success view and the
            // read animation starts. Code 15 does the same.
            case 11:
                VirtualCardFragment target12 = virtualCardFragment;
                int position12 = VirtualCardFragment.defaultPosition;
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable10 = target12.animNFCSuccess;
                if (drawable10 != null) {
                    if (drawable10.isRunning()) {
                        androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable11 = target12.animNFCSuccess;
                        if (drawable11 != null) {
                            drawable11.stop();
                            return;
                        } else {
                            throw null;
                        }
                    }
                    ImageView imageView19 = target12.nfcReadImageView;
                    if (imageView19 == null) {
                        throw null;
                    }
                    imageView19.setVisibility(View.VISIBLE);
                    ImageView imageView20 = target12.nfcSuccessImageView;
                    if (imageView20 == null) {
                        throw null;
                    }
                    imageView20.setVisibility(View.INVISIBLE);
                    androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable12 = target12.animNFCRead;
                    if (drawable12 != null) {
                        drawable12.start();
                        return;
                    } else {
                        throw null;
                    }
                }
                throw null;
            // Sets the status text to the reading title, as code 8 does.
            case 12:
                VirtualCardFragment target13 = virtualCardFragment;
                int position13 = VirtualCardFragment.defaultPosition;
                try {
                    TextView textView5 = target13.cardStateDescription;
                    if (textView5 == null) {
                        throw null;
                    }
                    textView5.setText(target13.getString(R.string.virtualCardTitleRead));
                    return;
                } catch (Exception unused5) {
                    return;
                }
            // Stops the success animation only while it runs, as code 9 does.
            case 13:
                VirtualCardFragment target14 = virtualCardFragment;
                int position14 = VirtualCardFragment.defaultPosition;
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable13 = target14.animNFCSuccess;
                if (drawable13 != null) {
                    if (drawable13.isRunning()) {
                        androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable14 = target14.animNFCSuccess;
                        if (drawable14 != null) {
                            drawable14.stop();
                            return;
                        } else {
                            throw null;
                        }
                    }
                    return;
                }
                throw null;
            // Identical to code 10: stop a running fail animation, or else switch from fail to
            // read.
            case 14:
                VirtualCardFragment target15 = virtualCardFragment;
                int position15 = VirtualCardFragment.defaultPosition;
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable15 = target15.animNFCFail;
                if (drawable15 != null) {
                    if (drawable15.isRunning()) {
                        androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable16 = target15.animNFCFail;
                        if (drawable16 != null) {
                            drawable16.stop();
                            return;
                        } else {
                            throw null;
                        }
                    }
                    ImageView imageView21 = target15.nfcReadImageView;
                    if (imageView21 == null) {
                        throw null;
                    }
                    imageView21.setVisibility(View.VISIBLE);
                    ImageView imageView22 = target15.nfcFailImageView;
                    if (imageView22 == null) {
                        throw null;
                    }
                    imageView22.setVisibility(View.INVISIBLE);
                    androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable17 = target15.animNFCRead;
                    if (drawable17 != null) {
                        drawable17.start();
                        return;
                    } else {
                        throw null;
                    }
                }
                throw null;
            // Identical to code 11: stop a running success animation, or else switch from success
            // to read.
            case 15:
                VirtualCardFragment target16 = virtualCardFragment;
                int position16 = VirtualCardFragment.defaultPosition;
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable18 = target16.animNFCSuccess;
                if (drawable18 != null) {
                    if (drawable18.isRunning()) {
                        androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable19 = target16.animNFCSuccess;
                        if (drawable19 != null) {
                            drawable19.stop();
                            return;
                        } else {
                            throw null;
                        }
                    }
                    ImageView imageView23 = target16.nfcReadImageView;
                    if (imageView23 == null) {
                        throw null;
                    }
                    imageView23.setVisibility(View.VISIBLE);
                    ImageView imageView24 = target16.nfcSuccessImageView;
                    if (imageView24 == null) {
                        throw null;
                    }
                    imageView24.setVisibility(View.INVISIBLE);
                    androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable20 = target16.animNFCRead;
                    if (drawable20 != null) {
                        drawable20.start();
                        return;
                    } else {
                        throw null;
                    }
                }
                throw null;
            // Sets the status text to the error title.
            case 16:
                VirtualCardFragment target17 = virtualCardFragment;
                int position17 = VirtualCardFragment.defaultPosition;
                try {
                    TextView textView6 = target17.cardStateDescription;
                    if (textView6 == null) {
                        throw null;
                    }
                    textView6.setText(target17.getString(R.string.virtualCardTitleError));
                    return;
                } catch (Exception unused6) {
                    return;
                }
            // Sets the status text to the waiting title, as code 0 does. Code 17 has no case of
            // its own and reaches the default branch.
            case 18:
                VirtualCardFragment target18 = virtualCardFragment;
                int position18 = VirtualCardFragment.defaultPosition;
                try {
                    TextView textView7 = target18.cardStateDescription;
                    if (textView7 == null) {
                        throw null;
                    }
                    textView7.setText(target18.getString(R.string.virtualCardTitleWait));
                    return;
                } catch (Exception unused7) {
                    return;
                }
            // Starts the warning slide-in only when the warning is hidden and the balance button
            // is not visible. In every other state the branch returns without changes.
            case 19:
                VirtualCardFragment target19 = virtualCardFragment;
                int position19 = VirtualCardFragment.defaultPosition;
                if (target19.warningState == SlideState.HIDE) {
                    View view = target19.buttonBalance;
                    if (view == null) {
                        throw null;
                    }
                    if (view.getVisibility() != View.VISIBLE) {
                        // Runs before the state is set to SLIDEUP and before slideUpAnimation is
                        // replaced.
                        target19.cancelWarningAnimations();
                        target19.warningState = SlideState.SLIDEUP;
                        // A new animation is loaded on each slide-in and stored on the fragment,
                        // replacing any earlier one. Its duration is set to 150 ms whatever the
                        // resource declares, and that value later serves as the delay before code
                        // 20 runs.
                        Animation animationLoadAnimation = AnimationUtils.loadAnimation(target19.requireContext(), R.anim.warning_anim_slide_in_top);
                        target19.slideUpAnimation = animationLoadAnimation;
                        if (animationLoadAnimation != null) {
                            animationLoadAnimation.setDuration(150L);
                        }
                        // The container is null-checked, unlike most views here. With no
                        // container, the animation and visibility change are skipped, but the
                        // state still becomes SLIDEUP and code 20 is still posted.
                        View view2 = target19.warningMessageContainer;
                        if (view2 != null) {
                            view2.startAnimation(target19.slideUpAnimation);
                        }
                        View view3 = target19.warningMessageContainer;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                        }
                        // Marks the warning as shown once the slide-in animation has finished
                        new Handler(Looper.getMainLooper()).postDelayed(new NfcCardAnimationRunnable(target19, 20), target19.slideUpAnimation.getDuration());
                        return;
                    }
                    return;
                }
                return;
            // Completes the slide-in by moving the state from SLIDEUP to SHOW only if nothing
            // changed it during the 150 ms delay. From any other state, for example HIDE, it does
            // nothing.
            case 20:
                VirtualCardFragment target20 = virtualCardFragment;
                int position20 = VirtualCardFragment.defaultPosition;
                if (target20.warningState == SlideState.SLIDEUP) {
                    target20.warningState = SlideState.SHOW;
                    return;
                }
                return;
            // Asks the card pager to call its page transformer again on the current pages, without
            // changing the selected page.
            case 21:
                ViewPager2 viewPager2 = virtualCardFragment.cardScroller;
                if (viewPager2 != null) {
                    viewPager2.requestTransform();
                    return;
                } else {
                    throw null;
                }
            // Starts the search animation without changing any visibility.
            case 22:
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable21 = virtualCardFragment.animNFCSearch;
                if (drawable21 != null) {
                    drawable21.start();
                    return;
                } else {
                    throw null;
                }
            // Search to transition: shows the transition view, hides the search view and starts
            // the transition animation.
            case 23:
                ImageView imageView25 = virtualCardFragment.nfcTransitionImageView;
                if (imageView25 == null) {
                    throw null;
                }
                imageView25.setVisibility(View.VISIBLE);
                ImageView imageView26 = virtualCardFragment.nfcSearchImageView;
                if (imageView26 == null) {
                    throw null;
                }
                imageView26.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable22 = virtualCardFragment.animNFCTransition;
                if (drawable22 != null) {
                    drawable22.start();
                    return;
                } else {
                    throw null;
                }
            // Search straight to fail: shows the fail view, hides the search view and starts the
            // fail animation. The transition and read views are not touched.
            case 24:
                ImageView imageView27 = virtualCardFragment.nfcFailImageView;
                if (imageView27 == null) {
                    throw null;
                }
                imageView27.setVisibility(View.VISIBLE);
                ImageView imageView28 = virtualCardFragment.nfcSearchImageView;
                if (imageView28 == null) {
                    throw null;
                }
                imageView28.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable23 = virtualCardFragment.animNFCFail;
                if (drawable23 != null) {
                    drawable23.start();
                    return;
                } else {
                    throw null;
                }
            // Hides the search view only; its animation is not stopped here.
            case 25:
                ImageView imageView29 = virtualCardFragment.nfcSearchImageView;
                if (imageView29 != null) {
                    imageView29.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    throw null;
                }
            // Transition back to search: shows the search view, hides the transition view and
            // restarts the search animation.
            case 26:
                ImageView imageView30 = virtualCardFragment.nfcSearchImageView;
                if (imageView30 == null) {
                    throw null;
                }
                imageView30.setVisibility(View.VISIBLE);
                ImageView imageView31 = virtualCardFragment.nfcTransitionImageView;
                if (imageView31 == null) {
                    throw null;
                }
                imageView31.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable24 = virtualCardFragment.animNFCSearch;
                if (drawable24 != null) {
                    drawable24.start();
                    return;
                } else {
                    throw null;
                }
            // Transition to read: shows the read view, hides the transition view and starts the
            // read animation.
            case 27:
                ImageView imageView32 = virtualCardFragment.nfcReadImageView;
                if (imageView32 == null) {
                    throw null;
                }
                imageView32.setVisibility(View.VISIBLE);
                ImageView imageView33 = virtualCardFragment.nfcTransitionImageView;
                if (imageView33 == null) {
                    throw null;
                }
                imageView33.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable25 = virtualCardFragment.animNFCRead;
                if (drawable25 != null) {
                    drawable25.start();
                    return;
                } else {
                    throw null;
                }
            // Transition to fail: shows the fail view, hides the transition view and starts the
            // fail animation.
            case 28:
                ImageView imageView34 = virtualCardFragment.nfcFailImageView;
                if (imageView34 == null) {
                    throw null;
                }
                imageView34.setVisibility(View.VISIBLE);
                ImageView imageView35 = virtualCardFragment.nfcTransitionImageView;
                if (imageView35 == null) {
                    throw null;
                }
                imageView35.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable26 = virtualCardFragment.animNFCFail;
                if (drawable26 != null) {
                    drawable26.start();
                    return;
                } else {
                    throw null;
                }
            // Reached by code 17 and by every code outside 0 to 28. Switches from read back to
            // search by showing the search view, hiding the read view and starting the search
            // animation.
            default:
                ImageView imageView36 = virtualCardFragment.nfcSearchImageView;
                if (imageView36 == null) {
                    throw null;
                }
                imageView36.setVisibility(View.VISIBLE);
                ImageView imageView37 = virtualCardFragment.nfcReadImageView;
                if (imageView37 == null) {
                    throw null;
                }
                imageView37.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat drawable27 = virtualCardFragment.animNFCSearch;
                if (drawable27 != null) {
                    drawable27.start();
                    return;
                } else {
                    throw null;
                }
        }
    }
}

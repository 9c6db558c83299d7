/*
 * A Runnable that performs one of seven UI steps on an NfcCardFragment, chosen by the step number
 * given at construction: starting the read, error or out animation, swapping which phone image is
 * shown, setting read or error texts, or leaving the error state. Each step reads the fragment's
 * view fields at run time, so they must be set before it runs. When a field is null, X is called
 * with its name and then throw null raises a NullPointerException.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.payiq.ekarta.R;

public final class NfcAnimationRunnable implements Runnable {
    public final int step;
    public final NfcCardFragment owner;
    public NfcAnimationRunnable(NfcCardFragment nfcCardFragment, int i) {
        this.step = i;
        this.owner = nfcCardFragment;
    }
    @Override
    public final void run() {
        // Steps 0 to 5 have their own cases; any other value, negatives included, takes the
        // default branch that sets the error texts.
        int n = this.step;
        NfcCardFragment fragment = this.owner;
        switch (n) {
            // Step 0 only restarts the read animation and leaves image visibility as it is.
            case 0:
                androidx.work.impl.utils.futures.a_2.q(fragment, "this$0");
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat animatedVectorDrawableCompat3 = fragment.animCardRead;
                if (animatedVectorDrawableCompat3 == null) {
                    androidx.work.impl.utils.futures.a_2.X("animCardRead");
                    throw null;
                }
                animatedVectorDrawableCompat3.start();
                return;
            case 1:
                androidx.work.impl.utils.futures.a_2.q(fragment, "this$0");
                ImageView imageView3 = fragment.phoneErrorImageView;
                if (imageView3 == null) {
                    androidx.work.impl.utils.futures.a_2.X("phoneErrorImageView");
                    throw null;
                }
                // The error image takes the read image's place, and both keep their layout space.
                imageView3.setVisibility(View.VISIBLE);
                ImageView imageView22 = fragment.phoneReadImageView;
                if (imageView22 == null) {
                    androidx.work.impl.utils.futures.a_2.X("phoneReadImageView");
                    throw null;
                }
                imageView22.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat animatedVectorDrawableCompat2 = fragment.animCardError;
                if (animatedVectorDrawableCompat2 == null) {
                    androidx.work.impl.utils.futures.a_2.X("animCardError");
                    throw null;
                }
                animatedVectorDrawableCompat2.start();
                return;
            // Step 2 sets the read title and subtitle; the catch swallows any Exception, such as
            // the NullPointerException for a missing view or an IllegalStateException from
            // getString when the fragment is detached.
            case 2:
                androidx.work.impl.utils.futures.a_2.q(fragment, "this$0");
                try {
                    TextView textView = fragment.logoTitle;
                    if (textView == null) {
                        androidx.work.impl.utils.futures.a_2.X("title");
                        throw null;
                    }
                    textView.setText(fragment.getString(R.string.nfcTitleRead));
                    TextView textView22 = fragment.logoDescription;
                    if (textView22 == null) {
                        androidx.work.impl.utils.futures.a_2.X("description");
                        throw null;
                    }
                    textView22.setText(fragment.getString(R.string.nfcSubtitleRead));
                    return;
                } catch (Exception e2) {
                    return;
                }
            // Step 3 shows the out image, hides the error image and starts the out animation; the
            // read image keeps its current visibility.
            case 3:
                androidx.work.impl.utils.futures.a_2.q(fragment, "this$0");
                ImageView imageView4 = fragment.phoneOutImageView;
                if (imageView4 == null) {
                    androidx.work.impl.utils.futures.a_2.X("phoneOutImageView");
                    throw null;
                }
                imageView4.setVisibility(View.VISIBLE);
                ImageView imageView5 = fragment.phoneErrorImageView;
                if (imageView5 == null) {
                    androidx.work.impl.utils.futures.a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView5.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat animatedVectorDrawableCompat4 = fragment.animCardOut;
                if (animatedVectorDrawableCompat4 == null) {
                    androidx.work.impl.utils.futures.a_2.X("animCardOut");
                    throw null;
                }
                animatedVectorDrawableCompat4.start();
                return;
            // Step 4 undoes step 1: read image visible, error image invisible, then the read
            // animation restarts.
            case 4:
                androidx.work.impl.utils.futures.a_2.q(fragment, "this$0");
                ImageView imageView6 = fragment.phoneReadImageView;
                if (imageView6 == null) {
                    androidx.work.impl.utils.futures.a_2.X("phoneReadImageView");
                    throw null;
                }
                imageView6.setVisibility(View.VISIBLE);
                ImageView imageView7 = fragment.phoneErrorImageView;
                if (imageView7 == null) {
                    androidx.work.impl.utils.futures.a_2.X("phoneErrorImageView");
                    throw null;
                }
                imageView7.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat animatedVectorDrawableCompat5 = fragment.animCardRead;
                if (animatedVectorDrawableCompat5 == null) {
                    androidx.work.impl.utils.futures.a_2.X("animCardRead");
                    throw null;
                }
                animatedVectorDrawableCompat5.start();
                return;
            // Step 5 moves to state 0 only while the fragment is still in stateError, so a state
            // set in the meantime is kept.
            case 5:
                androidx.work.impl.utils.futures.a_2.q(fragment, "this$0");
                if (fragment.currentState == fragment.stateError) {
                    fragment.setState(0);
                }
                return;
            default: /* case 6 */
                androidx.work.impl.utils.futures.a_2.q(fragment, "this$0");
                try {
                    TextView textView3 = fragment.logoTitle;
                    if (textView3 == null) {
                        androidx.work.impl.utils.futures.a_2.X("title");
                        throw null;
                    }
                    // A pendingState of -22 selects the update-error title and any other value the
                    // read-error title; the subtitle is the same in both cases.
                    textView3.setText(fragment.pendingState == -22 ? fragment.getString(R.string.nfcTitleErrorUpdate) : fragment.getString(R.string.nfcTitleErrorRead));
                    TextView textView4 = fragment.logoDescription;
                    if (textView4 == null) {
                        androidx.work.impl.utils.futures.a_2.X("description");
                        throw null;
                    }
                    textView4.setText(fragment.getString(R.string.nfcSubtitleError));
                    return;
                } catch (Exception e3) {
                    return;
                }
        }
    }
}

/*
 * Runnable that drives the NFC status visuals of a VirtualCardFragment, with kind choosing the
 * action. Kind 0 starts the read animation. Any other kind shows the failure image, hides the read
 * image and starts the failure animation. Each branch checks a fragment field first and reaches
 * a_2.X followed by throw null when that field is null. So the task must run only after the
 * fragment has set those views and drawables.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

public final class NfcAnimationTask implements Runnable {
    /**
     * 0 selects the read animation, and any other value, such as 1, selects the failure path.
     */
    public final int kind;
    public final VirtualCardFragment fragment;

    public NfcAnimationTask(VirtualCardFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        VirtualCardFragment virtualCardFragment = this.fragment;
        switch (kind) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(virtualCardFragment, "this$0");
                // The read path touches only this drawable and leaves both images' visibility as
                // they were.
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat readAnimation = virtualCardFragment.animNFCRead;
                if (readAnimation != null) {
                    readAnimation.start();
                    return;
                } else {
                    androidx.work.impl.utils.futures.a_2.X("animNFCRead");
                    throw null;
                }
            default:
                androidx.work.impl.utils.futures.a_2.q(virtualCardFragment, "this$0");
                // The fail image is checked and shown before the read image is looked at, so a
                // null read image still leaves the fail image visible.
                ImageView imageView = virtualCardFragment.nfcFailImageView;
                if (imageView == null) {
                    androidx.work.impl.utils.futures.a_2.X("nfcFailImageView");
                    throw null;
                }
                // The read image then gets INVISIBLE, so it still keeps its layout space.
                imageView.setVisibility(View.VISIBLE);
                ImageView imageView2 = virtualCardFragment.nfcReadImageView;
                if (imageView2 == null) {
                    androidx.work.impl.utils.futures.a_2.X("nfcReadImageView");
                    throw null;
                }
                imageView2.setVisibility(View.INVISIBLE);
                // The failure animation starts only after both visibility changes are made.
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat failAnimation = virtualCardFragment.animNFCFail;
                if (failAnimation != null) {
                    failAnimation.start();
                    return;
                } else {
                    androidx.work.impl.utils.futures.a_2.X("animNFCFail");
                    throw null;
                }
        }
    }
}

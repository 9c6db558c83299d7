/*
 * Starts one of three NFC animations on a VirtualCardFragment2, chosen by kind. Kind 0 shows the
 * search image, hides the read image and starts the search animation. Kind 1 only starts the read
 * animation and changes no visibility. Any other kind shows the fail image, hides the read image
 * and starts the fail animation. Each view and animation field the chosen case touches must be set
 * before run executes. If one is null, X is called with the field's name and a
 * NullPointerException from throw null follows.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

public final class NfcAnimationStarter implements Runnable {
    /**
     * 0 selects the search animation, 1 the read animation, and any other value the fail
     * animation.
     */
    public final int kind;
    public final VirtualCardFragment2 fragment;

    public NfcAnimationStarter(VirtualCardFragment2 virtualCardFragment, int i) {
        this.kind = i;
        this.fragment = virtualCardFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        VirtualCardFragment2 virtualCardFragment = this.fragment;
        switch (i) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(virtualCardFragment, "this$0");
                ImageView imageView = virtualCardFragment.nfcSearchImageView;
                if (imageView == null) {
                    androidx.work.impl.utils.futures.a_2.X("nfcSearchImageView");
                    throw null;
                }
                // The read image is hidden with INVISIBLE, so it keeps its layout space.
                imageView.setVisibility(View.VISIBLE);
                ImageView imageView2 = virtualCardFragment.nfcReadImageView;
                if (imageView2 == null) {
                    androidx.work.impl.utils.futures.a_2.X("nfcReadImageView");
                    throw null;
                }
                // Visibility is switched before the animation starts, so the search image is
                // showing when its animation begins.
                imageView2.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat searchAnimation = virtualCardFragment.animNFCSearch;
                if (searchAnimation != null) {
                    searchAnimation.start();
                    return;
                }
                androidx.work.impl.utils.futures.a_2.X("animNFCSearch");
                throw null;
            // This case leaves all visibilities as they are, so whether the read animation can be
            // seen depends on the state earlier calls left behind.
            case 1:
                androidx.work.impl.utils.futures.a_2.q(virtualCardFragment, "this$0");
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat readAnimation = virtualCardFragment.animNFCRead;
                if (readAnimation != null) {
                    readAnimation.start();
                    return;
                }
                androidx.work.impl.utils.futures.a_2.X("animNFCRead");
                throw null;
            default:
                androidx.work.impl.utils.futures.a_2.q(virtualCardFragment, "this$0");
                ImageView imageView3 = virtualCardFragment.nfcFailImageView;
                if (imageView3 == null) {
                    androidx.work.impl.utils.futures.a_2.X("nfcFailImageView");
                    throw null;
                }
                imageView3.setVisibility(View.VISIBLE);
                ImageView imageView4 = virtualCardFragment.nfcReadImageView;
                if (imageView4 == null) {
                    androidx.work.impl.utils.futures.a_2.X("nfcReadImageView");
                    throw null;
                }
                // As in the search case, the read image becomes INVISIBLE rather than GONE, so it
                // keeps its layout space.
                imageView4.setVisibility(View.INVISIBLE);
                androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat failAnimation = virtualCardFragment.animNFCFail;
                if (failAnimation != null) {
                    failAnimation.start();
                    return;
                }
                androidx.work.impl.utils.futures.a_2.X("animNFCFail");
                throw null;
        }
    }
}

/*
 * Keeps a bottom sheet fragment's look in step with its sheet behavior. As the sheet slides or
 * settles, it swaps the root view's background between the bottom-select drawable and the
 * fullscreen drawable and hides or shows the optional close button to match. Both callbacks read
 * the fragment's peekHeight, rootView and closeButton fields, and do nothing until peekHeight is
 * positive and the root view exists.
 */
package app.ui;

import android.view.View;

import androidx.work.impl.utils.futures.a_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import net.payiq.ekarta.R;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * Fragment whose views are restyled; its fields are read afresh on every callback, so changes
     * to them take effect on the next event.
     */
    public final BottomSheetFragment fragment;

    public BottomSheetStateCallback(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    /**
     * Any offset below 1.0 means the sheet is not fully expanded, so the bottom-select look
     * applies. At exactly 1.0 the fullscreen look is used only when the root view is at least
     * peekHeight tall. For example, with peekHeight 400 and a 300-pixel root at offset 1.0, the
     * bottom-select background stays and the close button stays gone.
     */
    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float f) {
        a_2.q(view, "bottomSheet");
        BottomSheetFragment bottomSheetFragment = this.fragment;
        // Without a positive peek height or a root view there is nothing to compare or restyle.
        if (bottomSheetFragment.peekHeight <= 0 || bottomSheetFragment.rootView == null) {
            return;
        }
        if (f < 1.0f) {
            bottomSheetFragment.getRootView().setBackgroundResource(R.drawable.bg_dialog_bottom_select);
            // The close button is optional, so each branch checks the field before using its
            // getter.
            if (this.fragment.closeButton != null) {
                this.fragment.getCloseButton().setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (bottomSheetFragment.getRootView().getHeight() >= this.fragment.peekHeight) {
            this.fragment.getRootView().setBackgroundResource(R.drawable.bg_dialog_fullscreen);
            if (this.fragment.closeButton != null) {
                this.fragment.getCloseButton().setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.fragment.getRootView().setBackgroundResource(R.drawable.bg_dialog_bottom_select);
        if (this.fragment.closeButton != null) {
            this.fragment.getCloseButton().setVisibility(View.GONE);
        }
    }

    /**
     * Reacts only to settled states: expanded with a root at least peekHeight tall gets the
     * fullscreen look, and collapsed gets the bottom-select look. Every other state, and expanded
     * with a shorter root, leaves the views as they are.
     */
    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int state) {
        a_2.q(view, "bottomSheet");
        BottomSheetFragment bottomSheetFragment = this.fragment;
        if (bottomSheetFragment.peekHeight <= 0 || bottomSheetFragment.rootView == null) {
            return;
        }
        // 3 = expanded, 4 = collapsed
        if (3 == state && bottomSheetFragment.getRootView().getHeight() >= this.fragment.peekHeight) {
            this.fragment.getRootView().setBackgroundResource(R.drawable.bg_dialog_fullscreen);
            if (this.fragment.closeButton != null) {
                this.fragment.getCloseButton().setVisibility(View.VISIBLE);
            }
        }
        if (4 == state) {
            this.fragment.getRootView().setBackgroundResource(R.drawable.bg_dialog_bottom_select);
            if (this.fragment.closeButton != null) {
                this.fragment.getCloseButton().setVisibility(View.GONE);
            }
        }
    }
}

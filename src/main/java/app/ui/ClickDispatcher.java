package app.ui;

import android.view.View;

/**
 * kind 0 reads from VirtualCardBottomSheetDialogFragment, and every other kind reads from
 * LocationFragment.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;

    @Override
    public final void onClick(View view) {
        // The click only reads a constant of the target class and does nothing else.
        switch (this.kind) {
            case 0:
                String tag = VirtualCardBottomSheetDialogFragment.TAG;
                break;
            default:
                int zeroState = LocationFragment.ZERO_STATE;
                break;
        }
    }

    // Constructor
    public ClickDispatcher(int kind) {
        this.kind = kind;
    }
}

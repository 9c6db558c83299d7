/*
 * A ConstraintLayout that inflates the bottom snackbar layout into itself when built and acts as a
 * Material snackbar content view callback. The two shorter constructors pass through the mask
 * constructor to the three-argument one, and that path always uses a default style of 0.
 */
package ru.cyvezo.transport.utils.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.impl.utils.futures.a_2;

import com.google.android.material.snackbar.ContentViewCallback;

import ru.cyvezo.transport.R;

public final class BottomSnackbarView extends ConstraintLayout implements ContentViewCallback {
    // Bit 2 of the mask replaces the attribute set with null
    public BottomSnackbarView(Context context, AttributeSet attributeSet, int i2, int i3) {
        // The default style is always 0 here; only bit 2 of the mask changes the arguments.
        this(context, (i2 & 2) != 0 ? null : attributeSet, 0);
    }

    public BottomSnackbarView(Context context) {
        // Mask 6 has bit 2 set, so the attribute set becomes null and the default style is 0.
        this(context, null, 6, 0);
        a_2.q(context, "context");
    }

    public BottomSnackbarView(Context context, AttributeSet attributeSet) {
        // Mask 4 leaves bit 2 clear, so the given attribute set is kept.
        this(context, attributeSet, 4, 0);
        a_2.q(context, "context");
    }
    public BottomSnackbarView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        a_2.q(context, "context");
        // Because the root is this view, the layout's views are added as children of this
        // ConstraintLayout.
        View.inflate(context, R.layout.bottom_snackbar_view, this);
    }

    @Override
    public final void animateContentIn(int i, int i2) {
    }

    @Override
    public final void animateContentOut(int i, int i2) {
    }

}

package app.screens;

import android.view.View;

/**
 * Click listener set on views whose clicks are handled by a child (kind 5: the row around a home
 * hot-link tile); it takes the click so it does not reach the views below.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;

    public ClickActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
    }
}

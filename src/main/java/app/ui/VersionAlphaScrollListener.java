/*
 * Fades a settings screen's version text in as the user scrolls near the end of a range given at
 * construction.
 */
package app.ui;

import android.view.View;

public final class VersionAlphaScrollListener implements View.OnScrollChangeListener {
    public final int maxScroll;
    public final SettingsFragment owner;

    public VersionAlphaScrollListener(int maxScroll, SettingsFragment settingsFragment) {
        this.maxScroll = maxScroll;
        this.owner = settingsFragment;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        SettingsFragment this$0 = owner;
        androidx.work.impl.utils.futures.a_2.q(this$0, "this$0");
        // Fades the version text in over the last tenth of the scroll range
        float f = ((float) scrollY / maxScroll) - 0.9f;
        View versionText = this$0.versionText;
        if (versionText != null) {
            versionText.setAlpha(f < 0.0f ? 0.0f : f / 0.1f);
        } else {
            androidx.work.impl.utils.futures.a_2.X("versionText");
            throw null;
        }
    }
}

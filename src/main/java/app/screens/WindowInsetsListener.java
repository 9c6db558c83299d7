/*
 * Window-insets listener that decides whether NewMainActivity shows its navigation bar each time
 * insets are applied to the view. The result is passed to navBarVisibility, and the insets then go
 * through the view's own onApplyWindowInsets, whose result is returned.
 */
package app.screens;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.activity.NewMainActivity;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final NewMainActivity activity;

    public WindowInsetsListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        NewMainActivity activity = this.activity;
        a_2.q(activity, "this$0");
        a_2.q(view, "view");
        a_2.q(windowInsets, "insets");
        // navigation is shown only while inset type 8 is hidden and no covering fragment is visible
        boolean visible;
        // Checks run in order: the soft keyboard insets, the details panel fragment, bottomSheet,
        // the fragment tagged pin_pad_fragment, the transport card balance, then the child
        // fragment of the pay host; the first one found visible sets false.
        if (!WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view).isVisible(WindowInsetsCompat.Type.ime())) {
            // getDetailsPanel is called twice; a null panel, or a panel whose getFragment is null,
            // counts as not covering.
            Fragment overlayFragment = activity.getDetailsPanel() == null ? null : activity.getDetailsPanel().getFragment();
            visible = true;
            if (overlayFragment == null || !overlayFragment.isVisible()) {
                Fragment modalFragment = activity.bottomSheet;
                if (modalFragment == null || !modalFragment.isVisible()) {
                    Fragment fullscreenFragment = activity.getSupportFragmentManager().findFragmentByTag("pin_pad_fragment");
                    if (fullscreenFragment == null || !fullscreenFragment.isVisible()) {
                        TransportCardFragment transportCardFragment = activity.getTransportCardFragment();
                        if (transportCardFragment == null || !transportCardFragment.isBalanceVisible()) {
                            PayHostFragment childFragmentHost = activity.getChildFragmentHost();
                            // A null host, or a host whose childFragment is null or hidden, leaves
                            // visible true. Example: keyboard hidden, no visible panel, sheet or
                            // PIN pad, balance not shown and no visible child fragment gives true.
                            if (childFragmentHost != null) {
                                Fragment childFragment = childFragmentHost.childFragment;
                                if (childFragment != null && childFragment.isVisible()) {
                                    visible = false;
                                }
                            }
                        } else {
                            visible = false;
                        }
                    } else {
                        visible = false;
                    }
                } else {
                    visible = false;
                }
            } else {
                visible = false;
            }
        } else {
            visible = false;
        }
        activity.navBarVisibility(visible);
        return view.onApplyWindowInsets(windowInsets);
    }
}

/*
 * Routes a switch change in a NotificationsFragment to the fragment's view model. Mode 0 passes
 * the checked state to updateEmail, and any other mode passes it to updateEnabledA. The fragment
 * is held as owner, and the view model is fetched from it at each change rather than stored.
 */
package app.ui;

import android.widget.CompoundButton;

import ru.cyvezo.transport.fragment.NotificationsFragmentViewModel;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final NotificationsFragment owner;

    public NotificationToggleListener(NotificationsFragment owner, int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (mode) {
            case 0 -> {
                NotificationsFragment owner = this.owner;
                int i = NotificationsFragment.DEFAULT_FLAG;
                androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                // Fetching the view model on every change means the listener uses whatever
                // instance the fragment returns at that moment.
                NotificationsFragmentViewModel viewModel = owner.getViewModel();
                viewModel.updateEmail(z);
            }
            default -> {
                NotificationsFragment owner2 = this.owner;
                int i2 = NotificationsFragment.DEFAULT_FLAG;
                androidx.work.impl.utils.futures.a_2.q(owner2, "this$0");
                NotificationsFragmentViewModel viewModel = owner2.getViewModel();
                viewModel.updateEnabledA(z);
            }
        }
    }
}

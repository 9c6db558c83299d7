/*
 * Runnable that clears one flag on a FastPayActivity when run: isProcessing when type is 0, and
 * isBlocked for any other type.
 */
package app.screens;

import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.activity.FastPayActivity;

public final class FastPayResetRunnable implements Runnable {
    public final int type;
    public final FastPayActivity activity;

    public FastPayResetRunnable(FastPayActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int type = this.type;
        FastPayActivity activity = this.activity;
        // Only 0 is matched explicitly; any other value, negative ones included, takes the default
        // branch and resets isBlocked.
        switch (type) {
            case 0:
                a_2.q(activity, "this$0");
                activity.isProcessing = false;
                return;
            default:
                a_2.q(activity, "this$0");
                activity.isBlocked = false;
                return;
        }
    }
}

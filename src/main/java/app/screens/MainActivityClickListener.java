/*
 * Click listener for NewMainActivity whose id picks the action: 0 turns the loading state off, and
 * any other id navigates back.
 */
package app.screens;

import android.view.View;

import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.activity.NewMainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int id;
    public final NewMainActivity activity;

    public MainActivityClickListener(NewMainActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        NewMainActivity activity = this.activity;
        switch (id) {
            case 0:
                a_2.q(activity, "this$0");
                // setLoading receives false on every click with id 0, whichever view was clicked;
                // the clicked view itself is not used.
                activity.setLoading(false);
                return;
            default:
                a_2.q(activity, "this$0");
                activity.navigateBack();
                return;
        }
    }
}

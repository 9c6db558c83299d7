/*
 * Click handler for NewMainActivity that calls switchGeoObject, and both kind values run exactly
 * the same check. A click has an effect only when the activity is not blocked, the listener was
 * built with enabled set, and geoObjectViewList holds more than one entry. Otherwise the click
 * does nothing.
 */
package app.screens;

import android.view.View;

import java.util.Collection;

import ru.cyvezo.transport.activity.NewMainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final NewMainActivity activity;
    public final boolean enabled;

    public MainClickListener(
            NewMainActivity activity, boolean enabled, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        boolean enabled = this.enabled;
        NewMainActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i3 = NewMainActivity.ACTIVITY_FLAG;
                androidx.work.impl.utils.futures.a_2.q(activity, "this$0");
                // enabled is fixed when the listener is built, so a listener created with false
                // never acts, whatever state the activity is in later.
                if (!activity.isBlocked() && enabled) {
                    Collection<?> geoObjectViewList = (Collection<?>) activity.geoObjectViewList;
                    // A null, empty or single-entry list leaves the click without effect; only two
                    // or more entries reach switchGeoObject.
                    if ((geoObjectViewList != null)
                            && !geoObjectViewList.isEmpty()
                            && (activity.geoObjectViewList.size() > 1)) {
                        activity.switchGeoObject();
                    }
                }
                return;
            default:
                int i = NewMainActivity.ACTIVITY_FLAG;
                androidx.work.impl.utils.futures.a_2.q(activity, "this$0");
                if (!activity.isBlocked() && enabled) {
                    Collection<?> geoObjectViewList = (Collection<?>) activity.geoObjectViewList;
                    if ((geoObjectViewList != null)
                            && !geoObjectViewList.isEmpty()
                            && (activity.geoObjectViewList.size() > 1)) {
                        activity.switchGeoObject();
                    }
                }
                return;
        }
    }
}

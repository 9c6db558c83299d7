/*
 * Receives location fixes and forwards each one to a view model, with kind choosing the target
 * type. Kind 0 sends them to a LocationViewModel's locationLiveData, and any other value sends
 * them to a MapFragmentViewModel's cityLoading. The constructor does not check that target matches
 * kind. A mismatch becomes a cast failure inside the delivery loop, where it is caught, so nothing
 * is delivered.
 */
package app.screens;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import ru.cyvezo.transport.activity.LocationViewModel;
import ru.cyvezo.transport.fragment.MapFragmentViewModel;

public final class LocationUpdateCallback extends LocationCallback {
    public final int kind;
    public final androidx.lifecycle.ViewModel target;

    public LocationUpdateCallback(androidx.lifecycle.ViewModel target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        int kind = this.kind;
        androidx.lifecycle.ViewModel target = this.target;
        // Each location in the result is passed on separately, in the order getLocations lists
        // them.
        switch (kind) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(result, "locationResult");
                super.onLocationResult(result);
                try {
                    for (Location location : result.getLocations()) {
                        // A failure for one location is dropped so the rest of the list is still
                        // delivered; the outer try also covers the getLocations call itself.
                        try {
                            ((LocationViewModel) target).locationLiveData.k(location);
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception ex) {
                }
                return;
            default:
                androidx.work.impl.utils.futures.a_2.q(result, "locationResult");
                super.onLocationResult(result);
                for (android.location.Location location : result.getLocations()) {
                    // Unlike kind 0, only the per-location call is guarded here, so an exception
                    // from getLocations would reach the caller.
                    try {
                        ((MapFragmentViewModel) target).cityLoading.setValue(location);
                    } catch (Exception ex) {
                    }
                }
                return;
        }
    }
}

/*
 * Map animation callback that, on finish, caps the camera zoom at the MapFragment's defaultZoom;
 * onCancel leaves the camera where the cancelled animation stopped.
 */
package app.ui;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public final class ZoomClampCallbackAlt implements GoogleMap.CancelableCallback {
    public final MapFragment owner;

    public ZoomClampCallbackAlt(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {
        MapFragment owner = this.owner;
        GoogleMap map = owner.googleMap;
        androidx.work.impl.utils.futures.a_2.m(map);
        // moveCamera applies the zoom at once without a new animation, so this callback is not
        // called again. For example, a finish at zoom 18 with defaultZoom 16 snaps to 16.
        if (map.getCameraPosition().zoom > owner.defaultZoom) {
            GoogleMap map2 = owner.googleMap;
            androidx.work.impl.utils.futures.a_2.m(map2);
            map2.moveCamera(CameraUpdateFactory.zoomTo(owner.defaultZoom));
        }
    }
}

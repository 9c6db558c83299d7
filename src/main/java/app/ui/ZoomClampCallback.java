/*
 * Caps a MapFragment's map zoom after an animation: onFinish moves the camera back to defaultZoom
 * when the final zoom is higher, and onCancel does nothing.
 */
package app.ui;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public final class ZoomClampCallback implements GoogleMap.CancelableCallback {
    public final MapFragment owner;

    public ZoomClampCallback(MapFragment owner) {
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
        // With defaultZoom 15, a finish at 17 is moved to 15, while a finish at 12 or exactly 15
        // stays as it is.
        if (map.getCameraPosition().zoom > owner.defaultZoom) {
            GoogleMap map2 = owner.googleMap;
            androidx.work.impl.utils.futures.a_2.m(map2);
            map2.moveCamera(CameraUpdateFactory.zoomTo(owner.defaultZoom));
        }
    }
}

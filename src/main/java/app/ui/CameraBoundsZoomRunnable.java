/*
 * Animates the fragment's map camera to the fragment's own mapBounds, sized by the stored width,
 * height and padding. Unlike a runnable that captures its bounds, this one reads both googleMap
 * and mapBounds from the fragment when run executes, so it uses whatever bounds are current then.
 * Any exception from reading those fields or starting the animation is caught and dropped, and run
 * then does nothing. A ZoomClampCallbackAlt built on the fragment is passed as the animation
 * callback.
 */
package app.ui;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraBoundsZoomRunnable implements Runnable {
    public final MapFragment fragment;
    public final int width;
    public final int height;
    public final int padding;

    public CameraBoundsZoomRunnable(MapFragment mapFragment, int i, int i2, int i3) {
        this.fragment = mapFragment;
        this.width = i;
        this.height = i2;
        this.padding = i3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The three sizes are copied to locals before the try block and reach newLatLngBounds
        // unchanged.
        int width = this.width;
        int height = this.height;
        int padding = this.padding;
        int i = MapFragment.clinitTrigger;
        MapFragment mapFragment = this.fragment;
        androidx.work.impl.utils.futures.a_2.q(mapFragment, "this$0");
        try {
            GoogleMap googleMap = mapFragment.googleMap;
            androidx.work.impl.utils.futures.a_2.m(googleMap);
            LatLngBounds latLngBounds = mapFragment.mapBounds;
            androidx.work.impl.utils.futures.a_2.m(latLngBounds);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding), new ZoomClampCallbackAlt(mapFragment));
        } catch (Exception unused) {
        }
    }
}

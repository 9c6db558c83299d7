/*
 * Animates a Google Map camera so that a bounds area captured at construction fits a box of the
 * stored width and height, with the stored padding. The map is not captured: run reads the
 * fragment's googleMap field when it executes, so that field must be set by then. The animation
 * gets a ZoomClampCallback built on the same fragment as its callback.
 */
package app.ui;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraBoundsAnimator implements Runnable {
    public final MapFragment fragment;
    public final LatLngBounds bounds;
    /**
     * Width, height and padding are passed as-is to CameraUpdateFactory.newLatLngBounds, which
     * takes them in pixels.
     */
    public final int width;
    public final int height;
    public final int padding;

    public CameraBoundsAnimator(MapFragment mapFragment, LatLngBounds latLngBounds, int i, int i2, int i3) {
        this.fragment = mapFragment;
        this.bounds = latLngBounds;
        this.width = i;
        this.height = i2;
        this.padding = i3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = MapFragment.clinitTrigger;
        MapFragment mapFragment = this.fragment;
        androidx.work.impl.utils.futures.a_2.q(mapFragment, "this$0");
        LatLngBounds latLngBounds = this.bounds;
        androidx.work.impl.utils.futures.a_2.q(latLngBounds, "$bounds");
        GoogleMap googleMap = mapFragment.googleMap;
        androidx.work.impl.utils.futures.a_2.m(googleMap);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, this.width, this.height, this.padding), new ZoomClampCallback(mapFragment));
    }
}

package androidx.appcompat.view.menu;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.SupportMapFragment;

import app.ui.CompassLayoutListener;
import app.ui.MapFragment;

/**
 * Stands for an R8 group of ViewTreeObserver.OnGlobalLayoutListener lambdas, picked by kind. Kind 2
 * (MapFragment's root): once the Google map is laid out, its my-location button and compass are
 * looked up by their tags, and CompassLayoutListener sizes the compass from the button and then
 * removes this listener. The tree uses no other kind; for those it does nothing.
 */
public final class f_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int kind;

    public f_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        if (kind != 2) {
            return;
        }
        MapFragment fragment = (MapFragment) owner;
        if (fragment.locationButtonView != null) {
            return;
        }
        SupportMapFragment mapFragment = fragment.getMapFragment();
        View mapView = mapFragment != null ? mapFragment.getView() : null;
        if (mapView == null) {
            return;
        }
        View locationButton = mapView.findViewWithTag("GoogleMapMyLocationButton");
        View compass = mapView.findViewWithTag("GoogleMapCompass");
        if (locationButton == null || compass == null) {
            return;
        }
        fragment.locationButtonView = locationButton;
        fragment.compassView = compass;
        locationButton.addOnLayoutChangeListener(new CompassLayoutListener(fragment, this));
    }
}

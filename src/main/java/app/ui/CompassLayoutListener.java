/*
 * Adjusts the map fragment's compass size once, after a layout pass. When the view it is
 * registered on is laid out, it removes itself and sets the compass view's layout height to the
 * location button's layout width. It then requests a new layout for the compass and detaches the
 * global layout listener it was given from the fragment root's view tree observer. Each view comes
 * from a MapFragment field; if one is null, its name goes to a_2.X, followed by throw null.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

public final class CompassLayoutListener implements View.OnLayoutChangeListener {
    public final MapFragment fragment;
    public final androidx.appcompat.view.menu.f_2 globalLayoutListener;

    public CompassLayoutListener(MapFragment fragment, androidx.appcompat.view.menu.f_2 globalLayoutListener) {
        this.fragment = fragment;
        this.globalLayoutListener = globalLayoutListener;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removes itself first, so the requestLayout below cannot run this handler again.
        v.removeOnLayoutChangeListener(this);
        MapFragment mapFragment = this.fragment;
        View view = mapFragment.compassView;
        if (view == null) {
            androidx.work.impl.utils.futures.a_2.X("myCompassView");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only the button's layout width is copied. If that width is MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2), the compass height gets the same constant, not a pixel size.
        View locationButton = mapFragment.locationButtonView;
        if (locationButton == null) {
            androidx.work.impl.utils.futures.a_2.X("myLocationButtonView");
            throw null;
        }
        // the compass is made as tall as the location button is wide
        layoutParams.height = locationButton.getLayoutParams().width;

        View view2 = mapFragment.compassView;
        if (view2 == null) {
            androidx.work.impl.utils.futures.a_2.X("myCompassView");
            throw null;
        }
        // Changing the layout params object in place does not re-measure the view, so a new layout
        // must be requested.
        view2.requestLayout();
        View view3 = mapFragment.root;
        if (view3 == null) {
            androidx.work.impl.utils.futures.a_2.X("root");
            throw null;
        }
        // Also detaches the companion global listener, so neither listener runs after this single
        // pass.
        view3.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
    }
}

/*
 * Callback for a Google Map camera animation. When the animation finishes and a MapTag was
 * supplied, it launches ShowServicePointSheet for that tag through i_2.X, in the scope that
 * ContextDrawables.scopeOf returns for the fragment. A cancelled animation does nothing.
 */
package app.ui;

import androidx.work.impl.utils.i_2;

import com.google.android.gms.maps.GoogleMap;

import ru.cyvezo.transport.api.models.map.MapTag;

import app.jobs.ContextDrawables;

public final class MapCameraCallback implements GoogleMap.CancelableCallback {
    public final MapTag tag;
    public final MapFragment viewModel;

    public MapCameraCallback(MapTag tag, MapFragment viewModel) {
        this.tag = tag;
        this.viewModel = viewModel;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinish() {
        MapTag currentTag = this.tag;
        if (currentTag != null) {
            MapFragment fragment = this.viewModel;
            i_2.X(ContextDrawables.scopeOf(fragment), null, 0, new ShowServicePointSheet(fragment, currentTag, null), 3);
        }
    }
}

/*
 * Keeps a map feature's selection in step with a checkbox. Checking it tells the fragment's map
 * view model to select the feature and adds the feature id to the shared selectedIds list.
 * Unchecking it deselects the feature and removes the id. The kind field picks the fragment type:
 * 0 casts to MapFragment and any other value casts to MapFragment2, so a fragment of the wrong
 * type for its kind causes a ClassCastException on the first change.
 */
package app.ui;

import android.widget.CompoundButton;

import java.util.ArrayList;

import ru.cyvezo.transport.api.models.map.MapFeature;

public final class FeatureCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final androidx.fragment.app.Fragment fragment;
    public final MapFeature feature;
    /**
     * This is the list the caller passed in, so additions and removals here are seen by whoever
     * else holds it.
     */
    public final ArrayList selectedIds;

    public FeatureCheckListener(androidx.fragment.app.Fragment baseFragment, MapFeature mapFeature, ArrayList arrayList, int i) {
        this.kind = i;
        this.fragment = baseFragment;
        this.feature = mapFeature;
        this.selectedIds = arrayList;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        ArrayList selectedIds = this.selectedIds;
        MapFeature feature = this.feature;
        androidx.fragment.app.Fragment baseFragment = this.fragment;
        switch (i) {
            case 0:
                MapFragment mapFragment = (MapFragment) baseFragment;
                int i2 = MapFragment.clinitTrigger;
                androidx.work.impl.utils.futures.a_2.q(mapFragment, "this$0");
                androidx.work.impl.utils.futures.a_2.q(feature, "$feature");
                androidx.work.impl.utils.futures.a_2.q(selectedIds, "$selectedIds");
                if (z) {
                    mapFragment.getMapViewModel().selectFeature(feature);
                    // add does no duplicate check, so two checked events in a row store the id
                    // twice.
                    selectedIds.add(Integer.valueOf(feature.getId()));
                    return;
                } else {
                    mapFragment.getMapViewModel().deselectFeature(feature);
                    // Passing an Integer object selects ArrayList.remove(Object), so the id value
                    // is removed rather than the element at that index. Only the first equal
                    // element goes: for example, the list [7, 7] becomes [7].
                    selectedIds.remove(Integer.valueOf(feature.getId()));
                    return;
                }
            default:
                MapFragment2 mapFragment2 = (MapFragment2) baseFragment;
                int i3 = MapFragment2.clinitTrigger;
                androidx.work.impl.utils.futures.a_2.q(mapFragment2, "this$0");
                androidx.work.impl.utils.futures.a_2.q(feature, "$feature");
                androidx.work.impl.utils.futures.a_2.q(selectedIds, "$selectedIds");
                if (z) {
                    mapFragment2.getMapViewModel().selectFeature(feature);
                    selectedIds.add(Integer.valueOf(feature.getId()));
                    return;
                } else {
                    mapFragment2.getMapViewModel().deselectFeature(feature);
                    selectedIds.remove(Integer.valueOf(feature.getId()));
                    return;
                }
        }
    }
}

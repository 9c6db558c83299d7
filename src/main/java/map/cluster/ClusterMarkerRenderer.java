/*
 * Renders single cluster items on a Google map. For each ClusterMarker, it copies the prepared
 * icon into the options the clustering library is about to use, then lets the default renderer
 * handle the rest.
 */
package map.cluster;

import android.content.Context;

import androidx.work.impl.utils.futures.a_2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public final class ClusterMarkerRenderer extends DefaultClusterRenderer {
    @Override // com.google.maps.android.clustering.view.DefaultClusterRenderer
    public final void onBeforeClusterItemRendered(ClusterItem clusterItem, MarkerOptions markerOptions) {
        // The cast assumes the manager only holds ClusterMarker items; any other ClusterItem
        // throws a ClassCastException.
        ClusterMarker clusterMarker = (ClusterMarker) clusterItem;
        a_2.q(clusterMarker, "item");
        a_2.q(markerOptions, "markerOptions");
        markerOptions.icon(clusterMarker.markerOptions.getIcon());
        // The superclass is called last, so its default handling of the item runs after the custom
        // icon is already in place.
        super.onBeforeClusterItemRendered(clusterMarker, markerOptions);
    }

    public ClusterMarkerRenderer(Context context, GoogleMap googleMap, ClusterManager clusterManager) {
        super(context, googleMap, clusterManager);
    }
}

/*
 * Adapts a map tag into a clustering item. Its coordinates are copied once at construction, and
 * marker options with a default pin at hue 20 are prepared for the renderer to reuse. Title and
 * snippet are empty strings, and no z-index is given.
 */
package map.cluster;

import androidx.work.impl.utils.futures.a_2;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;

import ru.cyvezo.transport.api.models.map.MapTag;

public final class ClusterMarker implements ClusterItem {
    public final double lat;
    public final double lng;
    public final MarkerOptions markerOptions;
    public final MapTag mapTag;

    public ClusterMarker(MapTag mapTag) {
        a_2.q(mapTag, "mapTag");
        double lat = mapTag.getLat();
        double lng = mapTag.getLng();
        MarkerOptions markerOptions = new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.defaultMarker(20F));
        a_2.o(markerOptions, "icon(...)");
        this.markerOptions = markerOptions;
        this.lat = lat;
        this.lng = lng;
        this.mapTag = mapTag;
    }

    @Override
    public final LatLng getPosition() {
        // Builds a new LatLng from the stored doubles on each call, so the position stays what the
        // tag held at construction.
        return new LatLng(lat, lng);
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final String getSnippet() {
        return "";
    }

    @Override
    public final Float getZIndex() {
        // No z-index of its own: the renderer's default order applies.
        return null;
    }
}

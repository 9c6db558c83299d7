/*
 * Orders map tags by straight-line distance from ServicePointAdapter's lastLocation, which must be
 * set before sorting because distanceTo is called on it. Each compare builds a Location from each
 * tag's latitude and longitude and measures both distances in metres, so this work is repeated on
 * every comparison.
 */
package app.cards;

import android.location.Location;

import java.util.Comparator;

import ru.cyvezo.transport.api.models.map.MapTag;

public final class DistanceComparator implements Comparator {
    public final ServicePointAdapter owner;

    public DistanceComparator(ServicePointAdapter servicePointAdapter) {
        this.owner = servicePointAdapter;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        MapTag tag1 = (MapTag) object1;
        MapTag tag2 = (MapTag) object2;
        ServicePointAdapter servicePointAdapter = owner;
        androidx.work.impl.utils.futures.a_2.q(servicePointAdapter, "this$0");
        Location location = servicePointAdapter.lastLocation;
        androidx.work.impl.utils.futures.a_2.m(location);
        androidx.work.impl.utils.futures.a_2.m(tag1);
        // The provider string only labels the Location, and distanceTo uses just the coordinates.
        // For example, comparing 120 m with 450 m gives a negative result.
        Location tagLocation1 = new Location("");
        tagLocation1.setLongitude(tag1.getLng());
        tagLocation1.setLatitude(tag1.getLat());
        float distance1 = location.distanceTo(tagLocation1);
        Location location2 = servicePointAdapter.lastLocation;
        androidx.work.impl.utils.futures.a_2.m(location2);
        androidx.work.impl.utils.futures.a_2.m(tag2);
        Location tagLocation2 = new Location("");
        tagLocation2.setLongitude(tag2.getLng());
        tagLocation2.setLatitude(tag2.getLat());
        float distance2 = location2.distanceTo(tagLocation2);
        // A tag that is strictly closer sorts first. Equal distances give 0.
        return Float.compare(distance1, distance2);
    }
}

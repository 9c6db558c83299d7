/*
 * One listener class serves several map-screen buttons, and the action code chosen at construction
 * decides what a click does. Codes 0 and 1 toggle between list and map, 2 opens or closes the end
 * drawer, and 3 and 4 show the city picker. Any other code gives the map a new location source and
 * recenters it from fields read out of the view model's locationLiveData.
 */
package app.ui;

import android.location.Location;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import ru.rustore.geo.Map;
import ru.rustore.geo.data.MapLocation;

public final class MapClickListener implements View.OnClickListener {

  public final MapFragment2 fragment;

  public final int action;

  public MapClickListener(MapFragment2 fragment, int action) {
    super();
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    int currentAction = action;
    MapFragment2 mapFragment = fragment;

    String paramName = "this$0";
    switch (currentAction) {
      case 0:
        androidx.work.impl.utils.futures.a_2.q(mapFragment, paramName);
        mapFragment.toggleListMap();
        return;
      case 1:
        androidx.work.impl.utils.futures.a_2.q(mapFragment, paramName);
        mapFragment.toggleListMap();
        return;
      case 2:
        androidx.work.impl.utils.futures.a_2.q(mapFragment, paramName);
        DrawerLayout drawerLayout = mapFragment.drawerLayout;
        // If the end drawer is open, all drawers close. If it is closed, control falls through to
        // open it, and a null layout makes both branches do nothing.
        if (drawerLayout != null) {
          // 8388613 is Gravity.END
          boolean drawerOpen = drawerLayout.isDrawerOpen(8388613);
          if (drawerOpen) {
            DrawerLayout openLayout = mapFragment.drawerLayout;
            if (openLayout != null) {
              openLayout.closeDrawers();
              return;
            }
            return;
          }
        }
        DrawerLayout closedLayout = mapFragment.drawerLayout;
        if (closedLayout != null) {
          closedLayout.openDrawer(8388613);
          return;
        }
        return;
      case 3:
        androidx.work.impl.utils.futures.a_2.q(mapFragment, paramName);
        mapFragment.showCityPicker();
        return;
      case 4:
        androidx.work.impl.utils.futures.a_2.q(mapFragment, paramName);
        mapFragment.showCityPicker();
        return;
    }
    // Reached only for codes outside 0 to 4, for example 5 or -1.
    androidx.work.impl.utils.futures.a_2.q(mapFragment, paramName);
    Map map = mapFragment.googleMap;
    if (map != null) {
      MapLocationSource locationSource = new MapLocationSource(mapFragment, 0);
      map.setLocationSource(locationSource);
    }
    Map centerMap = mapFragment.googleMap;
    if (centerMap != null) {
      // Each field comes from its own read of locationLiveData, so any read that yields null
      // leaves that field null.
      Location loc = (Location) mapFragment.getMapViewModel().locationLiveData.d();
      Double latitude = loc != null ? Double.valueOf(loc.getLatitude()) : null;
      loc = (Location) mapFragment.getMapViewModel().locationLiveData.d();
      Double longitude = loc != null ? Double.valueOf(loc.getLongitude()) : null;
      loc = (Location) mapFragment.getMapViewModel().locationLiveData.d();
      Float speed = loc != null ? Float.valueOf(loc.getSpeed()) : null;
      loc = (Location) mapFragment.getMapViewModel().locationLiveData.d();
      Float bearing = loc != null ? Float.valueOf(loc.getBearing()) : null;
      loc = (Location) mapFragment.getMapViewModel().locationLiveData.d();
      Float accuracy = loc != null ? Float.valueOf(loc.getAccuracy()) : null;
      loc = (Location) mapFragment.getMapViewModel().locationLiveData.d();
      Double altitude = loc != null ? Double.valueOf(loc.getAltitude()) : null;

      MapLocation mapLocation = new MapLocation(
          latitude, longitude, speed, bearing, accuracy, altitude, null, 64, null
      );

      // Runs even when every location field is null; 15.5 is a fixed zoom level.
      centerMap.setCenterWithZoom(mapLocation, 15.5f, true);
    }
  }
}

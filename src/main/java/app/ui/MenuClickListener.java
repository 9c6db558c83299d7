/*
 * Click listener for a MapFragment whose behaviour is fixed at construction by an action code.
 * Codes 0 and 1 toggle between the list and map views. Code 2 opens or closes the end-side drawer.
 * Code 3 or any other value opens the city picker.
 */
package app.ui;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class MenuClickListener implements android.view.View.OnClickListener {

    public final int action;
    public final MapFragment owner;

    public MenuClickListener(MapFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MapFragment owner = this.owner;
        // Example: action 5 falls to default and, like 3, calls showCityPicker; action 1 acts
        // exactly like 0.
        switch (action) {
            case 0:
                int i4 = app.ui.MapFragment.COMPANION_FLAGS;
                androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                owner.toggleListMapView();
                return;
            case 1:
                int i5 = app.ui.MapFragment.COMPANION_FLAGS;
                androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                owner.toggleListMapView();
                return;
            case 2:
                int i6 = app.ui.MapFragment.COMPANION_FLAGS;
                androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                // close the end-side drawer if it is open, otherwise open it
                DrawerLayout drawerLayout = owner.drawerLayout;
                // If the fragment has no drawer layout, both this check and the one further down
                // fail, so the click does nothing.
                if (drawerLayout != null) {
                    boolean drawerOpen = drawerLayout.isDrawerOpen(8388613);
                    if (drawerOpen) {
                        DrawerLayout drawerLayout2 = owner.drawerLayout;
                        if (drawerLayout2 != null) {
                            // closeDrawers closes every open drawer, not only the end-side one.
                            drawerLayout2.closeDrawers();
                            return;
                        }
                        return;
                    }
                }
                DrawerLayout drawerLayout3 = owner.drawerLayout;
                if (drawerLayout3 != null) {
                    drawerLayout3.openDrawer(8388613);
                    return;
                }
                return;
            case 3:
                int i7 = app.ui.MapFragment.COMPANION_FLAGS;
                androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                owner.showCityPicker();
                return;
            default:
                int i8 = app.ui.MapFragment.COMPANION_FLAGS;
                androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                owner.showCityPicker();
                return;
        }
    }
}

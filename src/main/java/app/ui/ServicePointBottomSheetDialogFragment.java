/*
 * Bottom sheet that describes one map point: its name, whether it is working, address, optional
 * description, distance from a given location, and its features grouped under headings.
 * onCreateView inflates the layout, binds the views into fields and fills them from the tag. It
 * then builds the feature list by adding a heading TextView per group, followed by one TextView
 * per matching feature. The tag, lists and location are fixed at construction, and rootView is a
 * field inherited from the parent class that this fragment assigns.
 */
package app.ui;

import android.app.Dialog;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.utils.futures.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.payiq.ekarta.R;

import animation.CardWidgetUpdater;
import androidx.core.content.ContextCompat;
import app.core.AppHelper;
import androidx.core.content.res.ResourcesCompat;
import app.settings.UiUtils;
import ru.cyvezo.transport.App;
import ru.cyvezo.transport.api.models.map.MapFeature;
import ru.cyvezo.transport.api.models.map.MapGroup;
import ru.cyvezo.transport.api.models.map.MapTag;

public final class ServicePointBottomSheetDialogFragment extends HiltFragmentBase {
    public static final String TAG = "ServicePointBottomSheetDialogFragment";
    /**
     * These view fields are null until onCreateView binds them; each use checks for null and
     * throws if a field is still unbound.
     */
    public TextView name;
    public TextView notWorking;
    public TextView address;
    public TextView description;
    public View dividerDescription;
    public LinearLayout featuresList;
    public TextView distText;
    /**
     * Point being shown; supplies its coordinates, name, status, address, description and the ids
     * of the features it offers.
     */
    public final MapTag mapTag;
    /**
     * All known features; filtered per group by the tag's feature ids and each feature's display
     * flag.
     */
    public final List<MapFeature> features;
    /**
     * Groups in display order; each becomes a heading only if at least one matching feature falls
     * in it.
     */
    public final List<MapGroup> groups;
    /**
     * User location, or null to hide the distance text.
     */
    public final Location location;

    /**
     * Everything the sheet shows comes from these four values; nothing is looked up later.
     */
    public ServicePointBottomSheetDialogFragment(MapTag mapTag, List<MapFeature> list, List<MapGroup> list2, Location location, int flags) {
        super(flags, 7, 0);
        this.mapTag = mapTag;
        this.features = list;
        this.groups = list2;
        this.location = location;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        a_2.q(layoutInflater, "inflater");
        // The parent's onCreateView runs for its side effects only; its return value is dropped
        // and this layout is inflated instead.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.marker_bottom_sheet, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.bottomTagDistDivider);
        a_2.o(findViewById, "findViewById(...)");
        View findViewById2 = inflate.findViewById(R.id.bottomTagDist);
        a_2.o(findViewById2, "findViewById(...)");
        LinearLayout linearLayout = (LinearLayout) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.bottomTagDistText);
        a_2.o(findViewById3, "findViewById(...)");
        this.distText = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.bottomTagDistLogo);
        a_2.o(findViewById4, "findViewById(...)");
        ((ImageView) findViewById4).setOnClickListener(new com.google.android.material.datepicker.e_2(this, 14));
        Location location = this.location;
        // Without a location only the distance text is hidden; the distance container and logo
        // keep their layout visibility.
        if (location == null) {
            TextView textView = this.distText;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            } else {
                a_2.X("distText");
                throw null;
            }
        } else {
            // Builds a point from the tag's latitude and longitude so the distance can be
            // formatted from the user's location to it.
            Location location2 = new Location("");
            location2.setLatitude(this.mapTag.getLat());
            location2.setLongitude(this.mapTag.getLng());
            TextView textView2 = this.distText;
            if (textView2 == null) {
                a_2.X("distText");
                throw null;
            }
            FragmentActivity requireActivity = requireActivity();
            a_2.o(requireActivity, "requireActivity(...)");
            textView2.setText(UiUtils.formatDistance(location, location2, requireActivity));
        }
        View findViewById5 = inflate.findViewById(R.id.bottomTagName);
        a_2.o(findViewById5, "findViewById(...)");
        this.name = (TextView) findViewById5;
        View findViewById6 = inflate.findViewById(R.id.bottomTagNotWorking);
        a_2.o(findViewById6, "findViewById(...)");
        this.notWorking = (TextView) findViewById6;
        View findViewById7 = inflate.findViewById(R.id.bottomTagAddressText);
        a_2.o(findViewById7, "findViewById(...)");
        this.address = (TextView) findViewById7;
        View findViewById8 = inflate.findViewById(R.id.bottomTagDescriptionText);
        a_2.o(findViewById8, "findViewById(...)");
        this.description = (TextView) findViewById8;
        View findViewById9 = inflate.findViewById(R.id.bottomTagDividerDescription);
        a_2.o(findViewById9, "findViewById(...)");
        this.dividerDescription = findViewById9;
        View findViewById10 = inflate.findViewById(R.id.bottomTagServiceList);
        a_2.o(findViewById10, "findViewById(...)");
        this.featuresList = (LinearLayout) findViewById10;
        View findViewById11 = inflate.findViewById(R.id.markerBottomSheetRoot);
        a_2.o(findViewById11, "findViewById(...)");
        this.rootView = findViewById11;
        TextView textView3 = this.name;
        if (textView3 == null) {
            a_2.X("name");
            throw null;
        }
        textView3.setText(this.mapTag.getName());
        TextView textView4 = this.notWorking;
        if (textView4 == null) {
            a_2.X("notWorking");
            throw null;
        }
        // A true status means working, so the not-working label shows only when the status is
        // false.
        textView4.setVisibility(this.mapTag.getStatus() ? View.GONE : View.VISIBLE);
        TextView textView5 = this.address;
        if (textView5 == null) {
            a_2.X("address");
            throw null;
        }
        textView5.setText(this.mapTag.getAddress());
        String description = this.mapTag.getDescription();
        // A null or empty description hides both the text and its divider; otherwise only the text
        // is set and the divider keeps its layout visibility.
        if (description == null || description.length() == 0) {
            TextView textView6 = this.description;
            if (textView6 == null) {
                a_2.X("description");
                throw null;
            }
            textView6.setVisibility(View.GONE);
            View view = this.dividerDescription;
            if (view == null) {
                a_2.X("dividerDescription");
                throw null;
            }
            view.setVisibility(View.GONE);
        } else {
            TextView textView7 = this.description;
            if (textView7 == null) {
                a_2.X("description");
                throw null;
            }
            textView7.setText(this.mapTag.getDescription());
        }
        // For each group in list order, first keep the features whose id is among the tag's ids
        // and whose display flag is set, then keep those in this group. Example: tag ids 1, 2 and
        // 5, feature 2 not displayed, features 1 and 5 in group 3: group 3 gets one heading and
        // rows for 1 and 5 in features-list order, and a group with no match adds nothing.
        for (MapGroup mapGroup : this.groups) {
            int id = mapGroup.getId();
            List<Integer> features = this.mapTag.getFeatures();
            a_2.q(features, "tagFeatures");
            ArrayList groupFeatures = new ArrayList();
            ArrayList arrayList = new ArrayList();
            // The tag-level filter is rebuilt inside the group loop, so the work grows with groups
            // times features.
            for (MapFeature mapFeature : this.features) {
                if (features.contains(mapFeature.getId()) && mapFeature.getDisplay()) {
                    arrayList.add(mapFeature);
                }
            }
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                MapFeature mapFeature2 = (MapFeature) it.next();
                if (mapFeature2.getGroup() == id) {
                    groupFeatures.add(mapFeature2);
                }
            }
            if (!groupFeatures.isEmpty()) {
                // setTextSize uses unit 0, which is pixels, because getDimension already returns a
                // pixel value; the 10 dp top padding separates each heading from the rows above
                // it.
                TextView textView8 = new TextView(getActivity());
                textView8.setTextSize(0, getResources().getDimension(R.dimen.dimen_12sp));
                AppHelper appHelper = App.lifecycleTracker;
                textView8.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.servicePointFeatureGroupColor));
                textView8.setTypeface(ResourcesCompat.getFont(AppHelper.getAppContext(), R.font.opensans_regular));
                textView8.setText(mapGroup.getName());
                textView8.setPadding(0, CardWidgetUpdater.dpToPx(10), 0, 0);
                LinearLayout linearLayout2 = this.featuresList;
                if (linearLayout2 == null) {
                    a_2.X("featuresList");
                    throw null;
                }
                linearLayout2.addView(textView8);
                Iterator it2 = groupFeatures.iterator();
                while (it2.hasNext()) {
                    MapFeature mapFeature3 = (MapFeature) it2.next();
                    // Feature rows use the same font at the 14sp dimension with no padding, so
                    // they sit directly under their heading.
                    TextView textView9 = new TextView(getActivity());
                    textView9.setTextSize(0, getResources().getDimension(R.dimen.dimen_14sp));
                    AppHelper appHelper2 = App.lifecycleTracker;
                    textView9.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.servicePointFeatureColor));
                    textView9.setTypeface(ResourcesCompat.getFont(AppHelper.getAppContext(), R.font.opensans_regular));
                    textView9.setText(mapFeature3.getName());
                    LinearLayout linearLayout3 = this.featuresList;
                    if (linearLayout3 == null) {
                        a_2.X("featuresList");
                        throw null;
                    }
                    linearLayout3.addView(textView9);
                }
            }
        }
        LinearLayout linearLayout4 = this.featuresList;
        if (linearLayout4 == null) {
            a_2.X("featuresList");
            throw null;
        }
        // If no group produced a heading the list stays empty, and the description divider is
        // hidden even when a description is shown.
        if (linearLayout4.getChildCount() < 1) {
            View view2 = this.dividerDescription;
            if (view2 == null) {
                a_2.X("dividerDescription");
                throw null;
            }
            view2.setVisibility(View.GONE);
        }
        // Both the dialog and its window are null-checked before the dim behind the sheet is set
        // to 0.2.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setDimAmount(0.2f);
            }
        }
        return inflate;
    }
}

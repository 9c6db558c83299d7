/*
 * Shows map service points (MapTag) in a RecyclerView. Each row has a name, working status,
 * address, optional description, distance from the last known location, and a collapsible list of
 * features grouped under their MapGroup. updateData replaces all three lists and sorts tags by
 * distance when a location is known, while updateLocation sorts only when the first location
 * arrives. Each bind rebuilds the feature views from scratch and reads expandedTags to choose the
 * collapsed or expanded look.
 */
package app.cards;

import android.content.Context;
import android.location.Location;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.payiq.ekarta.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.cyvezo.transport.api.models.map.MapFeature;
import ru.cyvezo.transport.api.models.map.MapGroup;
import ru.cyvezo.transport.api.models.map.MapTag;

import kotlin.jvm.functions.Function1;
import androidx.core.content.ContextCompat;
import app.core.AppHelper;
import androidx.core.content.res.ResourcesCompat;
import app.jobs.ContextDrawables;
import app.settings.UiUtils;
import animation.CardWidgetUpdater;

public final class ServicePointAdapter extends RecyclerView.Adapter {

    /**
     * Null means no fix yet: distances are hidden and tags stay in their given order.
     */
    public Location lastLocation;

    public Function1<Object, kotlin.Unit> listener;

    public final Context context;

    /**
     * Only tags sets the item count; groups and features are lookup data read during each bind.
     */
    public List tags;
    public List groups;
    public List features;
    /**
     * Holds MapTag entries that onBindViewHolder matches with Objects.equals, so membership is
     * decided by equality, not identity.
     */
    public final ArrayList expandedTags;

    public ServicePointAdapter(FragmentActivity context) {
        this.context = context;
        this.tags = new ArrayList();
        this.features = new ArrayList();
        this.groups = new ArrayList();
        this.expandedTags = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_point_item, parent, false);
        return new ServicePointViewHolder(this, view);
    }

    /**
     * The passed lists are stored as given, and data is sorted in place when a location exists, so
     * the caller's list is reordered too.
     */
    public void updateData(@NotNull List data, @NotNull List dataFeatures, @NotNull List dataGroups, @Nullable Location location) {
        this.tags = data;
        this.features = dataFeatures;
        this.lastLocation = location;
        this.groups = dataGroups;
        if (this.lastLocation != null) {
            Collections.sort(data, new DistanceComparator(this));
        }
        notifyDataSetChanged();
    }

    public void updateLocation(@Nullable Location location) {
        // Only the first non-null location is stored and triggers a sort; any later location is
        // ignored, so distances keep using that first fix.
        if (this.lastLocation == null && location != null) {
            this.lastLocation = location;
            Collections.sort(this.tags, new DistanceComparator(this));
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        ServicePointViewHolder servicePointHolder = (ServicePointViewHolder) holder;
        MapTag tag = (MapTag) tags.get(position);
        servicePointHolder.nameText.setText(tag.getName());
        int inWorking = tag.getStatus() ? View.GONE : View.VISIBLE;
        servicePointHolder.notWorkingText.setVisibility(inWorking);
        servicePointHolder.addressText.setText(tag.getAddress());
        if (tag.getDescription() != null && !tag.getDescription().isEmpty()) {
            servicePointHolder.descriptionText.setVisibility(View.VISIBLE);
            servicePointHolder.descriptionText.setText(tag.getDescription());
        } else {
            servicePointHolder.descriptionText.setVisibility(View.GONE);
        }

        LinearLayout servicesLayout = servicePointHolder.servicesLayout;
        // Old children are removed because a recycled holder still has the feature views of the
        // tag it showed before.
        servicesLayout.removeAllViews();
        int index = 0;
        // For each group, a feature is kept if its id is in the tag's feature ids, its display
        // flag is set and its group equals this group. Example: the tag lists ids 3 and 5, feature
        // 3 is in group 1 and displayed, and feature 5 is in group 2 but hidden; group 1 gets one
        // row and group 2 gets none.
        for (MapGroup group: (List<MapGroup>) groups) {
            int groupId = group.getId();
            List<Integer> serverTagFeatures = tag.getFeatures();
            List<MapFeature> groupFeatures = new ArrayList<>();
            List<MapFeature> tagFeatures = new ArrayList<>();
            for (MapFeature feature: (List<MapFeature>) features) {
                if (serverTagFeatures.contains(feature.getId()) && feature.getDisplay()) {
                    tagFeatures.add(feature);
                }
            }
            for (MapFeature feature: tagFeatures){
                if (feature.getGroup() == groupId) {
                    groupFeatures.add(feature);
                }
            }
            if (!groupFeatures.isEmpty()) {
                TextView groupNameView = new TextView(context);
                float size = context.getResources().getDimension(R.dimen.dimen_12sp);
                groupNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                groupNameView.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.servicePointFeatureGroupColor));
                groupNameView.setTypeface(ResourcesCompat.getFont(AppHelper.getAppContext(), R.font.opensans_regular));
                groupNameView.setText(group.getName());
                // The first group gets no top padding and later ones get 10dp. index counts every
                // group, including groups that added nothing, so if the first group is empty the
                // next shown group is still padded.
                groupNameView.setPadding(0, (index == 0) ? 0 : CardWidgetUpdater.dpToPx(10), 0, 0);
                servicesLayout.addView(groupNameView);
                for (MapFeature feature: groupFeatures) {
                    TextView nameView = new TextView(context);
                    float nameSize = context.getResources().getDimension(R.dimen.dimen_14sp);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
                    nameView.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.servicePointFeatureColor));
                    nameView.setTypeface(ResourcesCompat.getFont(AppHelper.getAppContext(), R.font.opensans_regular));
                    nameView.setText(feature.getName());
                    servicesLayout.addView(nameView);
                }
            }

        index++;

        }

        if (lastLocation == null) {
            servicePointHolder.distanceText.setVisibility(View.GONE);
        } else {
            // A temporary Location carries the tag's coordinates so formatDistance can measure
            // from lastLocation.
            Location point = new Location("");
            point.setLatitude(tag.getLat());
            point.setLongitude(tag.getLng());
            servicePointHolder.distanceText.setVisibility(View.VISIBLE);
            servicePointHolder.distanceText.setText(UiUtils.formatDistance(lastLocation, point, context));
        }

        // Both the chevron and the name get a TagToggleListener for this tag; they differ only in
        // the kind passed, 0 or 1.
        servicePointHolder.expandIcon.setOnClickListener(new TagToggleListener(servicePointHolder, this, tag, 0));
        servicePointHolder.nameText.setOnClickListener(new TagToggleListener(servicePointHolder, this, tag, 1));

        boolean tagExpanded = false;
        for (MapTag expandedTag: (ArrayList<MapTag>) this.expandedTags) {
            if (Objects.equals(expandedTag, tag)) {
                tagExpanded = true;
                break;
            }
        }

        // A collapsed row hides the feature list and shows the right chevron, and an expanded row
        // shows the list with the expand-more chevron.
        if (!tagExpanded) {
            servicesLayout.setVisibility(View.GONE);
            servicePointHolder.expandIcon.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_chevron_right));
            if (tag.getDescription() != null && !tag.getDescription().isEmpty()) {
                servicePointHolder.descriptionText.setText(tag.getDescription());
            } else {
                servicePointHolder.descriptionText.setVisibility(View.GONE);
            }
        } else {
            servicesLayout.setVisibility(View.VISIBLE);
            servicePointHolder.expandIcon.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_expand_more));
        }

        servicePointHolder.expandIcon.setVisibility(View.VISIBLE);

        // A tag with no displayable features in any group has nothing to expand, so the chevron
        // becomes INVISIBLE and still keeps its layout space.
        if (servicesLayout.getChildCount() == 0) {
            servicePointHolder.expandIcon.setVisibility(View.INVISIBLE);
        }
    }
}

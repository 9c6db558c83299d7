/*
 * Toggles the services section of a ServicePointAdapter row and keeps owner.expandedTags in step
 * with what is shown. Both modes run the same steps.
 */
package app.cards;

import android.view.View;
import android.widget.LinearLayout;

import net.payiq.ekarta.R;

import app.core.AppHelper;
import app.jobs.ContextDrawables;
import ru.cyvezo.transport.api.models.map.MapTag;

public final class TagToggleListener implements View.OnClickListener {
    public final int mode;
    public final ServicePointViewHolder holder;
    public final ServicePointAdapter owner;
    public final MapTag tag;

    public TagToggleListener(ServicePointViewHolder holder, ServicePointAdapter owner, MapTag tag, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ServicePointViewHolder holder = this.holder;
                ServicePointAdapter owner = this.owner;
                MapTag tag = this.tag;
                androidx.work.impl.utils.futures.a_2.q(holder, "$holder");
                androidx.work.impl.utils.futures.a_2.q(owner, "this$0");
                androidx.work.impl.utils.futures.a_2.q(tag, "$tag");
                LinearLayout servicesLayout = holder.servicesLayout;
                // A row with no child views in its services layout has nothing to toggle, so the
                // icon and expandedTags stay unchanged.
                if (servicesLayout.getChildCount() <= 0) {
                    return;
                }
                // A visible layout means the row is open, so this tap collapses it: the tag leaves
                // expandedTags, the layout is hidden and the chevron points right.
                if (servicesLayout.getVisibility() == View.VISIBLE) {
                    owner.expandedTags.remove(tag);
                    servicesLayout.setVisibility(View.GONE);
                    holder.expandIcon.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_chevron_right));
                    // On collapse, a null or empty description hides its text. A non-empty
                    // description is written in, and its visibility is left as it was.
                    if (tag.getDescription() == null || tag.getDescription().length() == 0) {
                        holder.descriptionText.setVisibility(View.GONE);
                        return;
                    } else {
                        holder.descriptionText.setText(tag.getDescription());
                        return;
                    }
                }
                // Otherwise the tap opens the row: the tag is added to expandedTags, the layout is
                // shown and the expand icon is set. The description is not touched on this path.
                owner.expandedTags.add(tag);
                servicesLayout.setVisibility(View.VISIBLE);
                holder.expandIcon.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_expand_more));
                return;
            default:
                ServicePointViewHolder holder2 = this.holder;
                ServicePointAdapter owner2 = this.owner;
                MapTag tag2 = this.tag;
                androidx.work.impl.utils.futures.a_2.q(holder2, "$holder");
                androidx.work.impl.utils.futures.a_2.q(owner2, "this$0");
                androidx.work.impl.utils.futures.a_2.q(tag2, "$tag");
                LinearLayout servicesLayout2 = holder2.servicesLayout;
                if (servicesLayout2.getChildCount() <= 0) {
                    return;
                }
                // Follows the same collapse rule as mode 0: remove the tag, hide the layout, point
                // the chevron right, then hide or fill the description.
                if (servicesLayout2.getVisibility() == View.VISIBLE) {
                    owner2.expandedTags.remove(tag2);
                    servicesLayout2.setVisibility(View.GONE);
                    holder2.expandIcon.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_chevron_right));
                    if (tag2.getDescription() == null || tag2.getDescription().length() == 0) {
                        holder2.descriptionText.setVisibility(View.GONE);
                        return;
                    } else {
                        holder2.descriptionText.setText(tag2.getDescription());
                        return;
                    }
                }
                // Follows the same expand path as mode 0: add the tag, show the layout and set the
                // expand icon.
                owner2.expandedTags.add(tag2);
                servicesLayout2.setVisibility(View.VISIBLE);
                holder2.expandIcon.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_expand_more));
        }
    }
}

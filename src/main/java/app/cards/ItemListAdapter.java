/*
 * One adapter serving three kinds of list, picked by the viewType given at construction: 0 for
 * MapListItem cities, 1 for RegionItem regions, any other value for PaymethodItem payment methods.
 * viewType selects both the layout and holder in onCreateViewHolder and the cast and binding in
 * onBindViewHolder, so items must hold the type that matches viewType or the casts throw
 * ClassCastException. City and region rows mark the item whose id equals selectedId, while payment
 * rows compare selectedId to the row position. Payment rows group a masked card number in fours,
 * show an expiry date or a number-only variant, and draw a null item as a new-card row.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.regex.Pattern;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.api.models.info.RegionItem;
import ru.cyvezo.transport.api.models.map.MapListItem;
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem;

import app.core.AppHelper;
import app.jobs.ContextDrawables;
import app.settings.DateFormats;
import app.settings.SettingsStore;
import app.ui.Base64Codec;
import text.StringUtils;

public final class ItemListAdapter extends RecyclerView.Adapter {
    public final List items;
    /**
     * An item id for view types 0 and 1, but a row position for the payment type.
     */
    public final int selectedId;
    public final int viewType;
    public Object listener;

    /**
     * Every branch stores the same list and selectedId, so viewType only matters later, when rows
     * are created and bound.
     */
    public ItemListAdapter(List list, int selectedId, int viewType) {
        super();
        this.viewType = viewType;
        if (viewType != 1) {
            if (viewType != 2) {
                androidx.work.impl.utils.futures.a_2.q(list, "list");
                this.items = list;
                this.selectedId = selectedId;
                return;
            } else {
                androidx.work.impl.utils.futures.a_2.q(list, "list");
                this.items = list;
                this.selectedId = selectedId;
                return;
            }
        }
        androidx.work.impl.utils.futures.a_2.q(list, "list");
        this.items = list;
        this.selectedId = selectedId;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Every view type counts the same list.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        PaymethodItem paymethodItem;
        switch (this.viewType) {
            case 0:
                CityViewHolder cityViewHolder = (CityViewHolder) holder;
                androidx.work.impl.utils.futures.a_2.q(cityViewHolder, "holder");
                MapListItem mapListItem = (MapListItem) this.items.get(i);
                String name = mapListItem.getName();
                androidx.work.impl.utils.futures.a_2.q(name, "value");
                cityViewHolder.cityNameView.setText(name);
                // INVISIBLE rather than GONE keeps the flag's space, so names stay aligned
                // whether or not the row is selected.
                cityViewHolder.flagView.setVisibility(mapListItem.getId() == this.selectedId ? View.VISIBLE : View.INVISIBLE);
                return;
            case 1:
                CityViewHolder2 cityViewHolder2 = (CityViewHolder2) holder;
                androidx.work.impl.utils.futures.a_2.q(cityViewHolder2, "holder");
                RegionItem regionItem = (RegionItem) this.items.get(i);
                String name2 = regionItem.getName();
                androidx.work.impl.utils.futures.a_2.q(name2, "value");
                cityViewHolder2.cityName.setText(name2);
                // Region rows mark the selection the same way as city rows, by item id.
                cityViewHolder2.flagView.setVisibility(regionItem.getId() == this.selectedId ? View.VISIBLE : View.INVISIBLE);
                return;
            default:
                PaymethodViewHolder2 paymethodViewHolder2 = (PaymethodViewHolder2) holder;
                androidx.work.impl.utils.futures.a_2.q(paymethodViewHolder2, "holder");
                final PaymethodItem paymethodItem2 = (PaymethodItem) this.items.get(i);
                // Only the last row hides changeLayout; GONE also removes the space it took.
                if (i == this.items.size() - 1) {
                    paymethodViewHolder2.changeLayout.setVisibility(View.GONE);
                } else {
                    paymethodViewHolder2.changeLayout.setVisibility(View.VISIBLE);
                }
                // Selection here is by position: with selectedId 0, the first row shows the flag
                // whatever item it holds.
                if (this.selectedId == i) {
                    paymethodViewHolder2.flagView.setVisibility(View.VISIBLE);
                } else {
                    paymethodViewHolder2.flagView.setVisibility(View.INVISIBLE);
                }
                // A null entry is not a payment method; it is drawn as the new-card row further
                // down.
                if (paymethodItem2 != null) {
                    paymethodViewHolder2.numberText.setVisibility(View.VISIBLE);
                    paymethodViewHolder2.expDateText.setVisibility(View.VISIBLE);
                    paymethodViewHolder2.newCardText.setVisibility(View.GONE);
                    paymethodItem = (PaymethodItem) this.items.get(i);
                    androidx.work.impl.utils.futures.a_2.m(paymethodItem);
                    String name3 = paymethodItem.getName();
                    androidx.work.impl.utils.futures.a_2.m(name3);
                    // Pad the masked card number with '*' up to 16 characters
                    while (name3.length() < 16 && name3.contains("*")) {
                        name3 = StringUtils.replaceFirst(name3, "*", "**");
                    }
                    // Each run of four characters gets a space after it, e.g. "1234********5678"
                    // becomes "1234 **** **** 5678 " with a trailing space; a leftover of fewer
                    // than four characters gets no space.
                    Pattern compile = Pattern.compile("....");
                    androidx.work.impl.utils.futures.a_2.o(compile, "compile(...)");
                    String replaceAll = compile.matcher(name3).replaceAll("$0 ");
                    androidx.work.impl.utils.futures.a_2.o(replaceAll, "replaceAll(...)");
                    paymethodViewHolder2.numberText.setText(replaceAll);
                    // The same grouped text goes to numberOnlyText; which of the two is visible
                    // depends on whether an expiry date exists.
                    Pattern compile2 = Pattern.compile("....");
                    androidx.work.impl.utils.futures.a_2.o(compile2, "compile(...)");
                    String replaceAll2 = compile2.matcher(name3).replaceAll("$0 ");
                    androidx.work.impl.utils.futures.a_2.o(replaceAll2, "replaceAll(...)");
                    paymethodViewHolder2.numberOnlyText.setText(replaceAll2);
                    String expdate = paymethodItem2.getExpdate();
                    androidx.work.impl.utils.futures.a_2.m(expdate);
                    // With an expiry date, the date is converted from the server month format to
                    // the expiry display format and shown with numberText; without one, both are
                    // hidden but keep their space, and numberOnlyText shows the number alone.
                    if (expdate.length() > 0) {
                        paymethodViewHolder2.expDateText.setText(SettingsStore.convertDateFormat(paymethodItem2.getExpdate(), DateFormats.getServerMonthFormat(), DateFormats.getExpDateFormat()));
                        paymethodViewHolder2.expDateText.setVisibility(View.VISIBLE);
                        paymethodViewHolder2.numberText.setVisibility(View.VISIBLE);
                        paymethodViewHolder2.numberOnlyText.setVisibility(View.GONE);
                    } else {
                        paymethodViewHolder2.expDateText.setText("");
                        paymethodViewHolder2.expDateText.setVisibility(View.INVISIBLE);
                        paymethodViewHolder2.numberText.setVisibility(View.INVISIBLE);
                        paymethodViewHolder2.numberOnlyText.setVisibility(View.VISIBLE);
                    }
                    Base64Codec.Companion base64Codec = Base64Codec.Companion;
                    String name4 = paymethodItem2.getName();
                    base64Codec.getClass();
                    // A result of 0 means no icon resource for this name, so the icon is hidden
                    // while keeping its space.
                    int r = Base64Codec.getIconRes(name4);
                    if (r != 0) {
                        paymethodViewHolder2.iconView.setVisibility(View.VISIBLE);
                        paymethodViewHolder2.iconView.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), r));
                        return;
                    } else {
                        paymethodViewHolder2.iconView.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
                // For the new-card row, the number and date views are hidden and the new-card
                // label and a fixed icon are shown; every view's visibility is set because holders
                // are reused.
                paymethodViewHolder2.numberText.setVisibility(View.INVISIBLE);
                paymethodViewHolder2.numberOnlyText.setVisibility(View.GONE);
                paymethodViewHolder2.expDateText.setVisibility(View.INVISIBLE);
                paymethodViewHolder2.newCardText.setVisibility(View.VISIBLE);
                paymethodViewHolder2.iconView.setVisibility(View.VISIBLE);
                paymethodViewHolder2.iconView.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_new_card));
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Layouts match the view types used in onBindViewHolder, and each holder constructor also
        // receives this adapter.
        switch (this.viewType) {
            case 0:
                View inflate = org.spongycastle.jcajce.provider.digest.a_2.d(viewGroup, "parent", R.layout.city_item, viewGroup, false);
                androidx.work.impl.utils.futures.a_2.m(inflate);
                return new CityViewHolder(this, inflate);
            case 1:
                View inflate2 = org.spongycastle.jcajce.provider.digest.a_2.d(viewGroup, "parent", R.layout.region_item, viewGroup, false);
                androidx.work.impl.utils.futures.a_2.m(inflate2);
                return new CityViewHolder2(this, inflate2);
            default:
                View inflate3 = org.spongycastle.jcajce.provider.digest.a_2.d(viewGroup, "parent", R.layout.paymethod_bottom_item, viewGroup, false);
                androidx.work.impl.utils.futures.a_2.m(inflate3);
                return new PaymethodViewHolder2(this, inflate3);
        }
    }
}

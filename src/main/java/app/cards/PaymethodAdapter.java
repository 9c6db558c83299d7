/*
 * Binds a list of saved payment methods into a RecyclerView and keeps one of them marked as the
 * chosen method. Binding pads a masked number to at least 16 characters and splits it into groups
 * of four. It then shows either that number with an expiry date or the number alone, and stars the
 * row whose id matches selectedId. saveSelectedPaymethod writes the chosen id to the current
 * region's settings, updates selectedId and redraws every row. The SelectableList methods describe
 * a single-select list whose rows cannot be moved or locked, and onItemSelected forwards the
 * picked item to onItemClick.
 */
package app.cards;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.regex.Pattern;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.api.models.paymethod.PaymethodItem;
import ru.cyvezo.transport.utils.SettingsKeys;

import app.core.AppHelper;
import app.jobs.ContextDrawables;
import app.screens.ClickActionListener;
import app.settings.DateFormats;
import app.settings.Settings;
import app.settings.SettingsStore;
import app.ui.Base64Codec;
import kotlin.jvm.functions.Function1;
import kotlin.collections.EmptyList;
import androidx.core.content.ContextCompat;
import selection.SelectableList;
import kotlin.text.StringsKt;

public final class PaymethodAdapter
        extends RecyclerView.Adapter
        implements SelectableList {

    /**
     * Optional; onItemSelected skips the callback when this is null.
     */
    public Function1 onItemClick;
    /**
     * Must be set before the adapter is used, because getItemCount and binding read it with no
     * null check.
     */
    public List<PaymethodItem> items;
    /**
     * Must be non-null when rows are bound, since its length is read; an empty string means no row
     * is starred.
     */
    public String selectedId;
    public int startPosition;
    public int spanCount;

    @Override
    public final int getSpanCount() {
        return this.spanCount;
    }

    @Override
    public final void onPositionRemoved(int position) {}

    @Override
    public final boolean canMove(int from, int to) {
        return false;
    }

    @Override
    public final boolean isMultiSelect() {
        return false;
    }

    /**
     * Redraws every row first, then hands the item at that position to onItemClick. selectedId is
     * not changed here, so the star moves only after saveSelectedPaymethod runs. A position
     * outside items throws IndexOutOfBoundsException.
     */
    @Override
    public final void onItemSelected(int position) {
        notifyDataSetChanged();
        Function1 listener = this.onItemClick;
        if (listener != null) {
            listener.invoke(this.items.get(position));
        }
    }

    @Override
    public final List getHiddenPositions() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final List getEndPositions() {
        return androidx.work.impl.utils.i_2.Y(-1);
    }

    @Override
    public final List getStartPositions() {
        return androidx.work.impl.utils.i_2.Y(Integer.valueOf(this.startPosition));
    }

    @Override
    public final void onSelectionCleared() {}

    @Override
    public final boolean isPositionLocked(Integer position) {
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All six holder view fields are assigned here, right after the holder is built, and
        // onBindViewHolder uses each of them.
        View itemView = org.spongycastle.jcajce.provider.digest.a_2.d(parent, "parent", R.layout.paymethod_item, parent, false);
        PaymethodViewHolder paymethodViewHolder = new PaymethodViewHolder(itemView);
        View findViewById = itemView.findViewById(R.id.paymethodNumber);
        paymethodViewHolder.titleTextView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.paymethodNumberOnly);
        paymethodViewHolder.subtitleTextView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.paymethodExpdate);
        paymethodViewHolder.expDateTextView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.paymethodIcon);
        paymethodViewHolder.iconView = (ImageView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.controlFlag);
        paymethodViewHolder.controlView = (ImageView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.changeLayout);
        paymethodViewHolder.mainView = (FrameLayout) findViewById6;
        return paymethodViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymethodViewHolder viewHolder = (PaymethodViewHolder) holder;
        PaymethodItem paymethodItem = (PaymethodItem) this.items.get(position);
        String number = ((PaymethodItem) this.items.get(position)).getName();
        String string = number;
        // widen the masked part until the number is at least 16 characters long
        while (string.length() < 16 && string.contains("*")) {
            // replace doubles every asterisk at once, so "1234*5678" grows from 9 to 10, 12 and
            // then 16 characters. A name with no asterisk stays as it is, however short.
            string = StringsKt.replace(string, "*", "**", false);
        }
        // "...." matches any four characters and "$0 " writes each match back followed by a space.
        // So "1234********5678" becomes "1234 **** **** 5678 ", with a trailing space whenever the
        // length is a multiple of four.
        Pattern compile = Pattern.compile("....");
        String replaceAll = compile.matcher(string).replaceAll("$0 ");
        viewHolder.titleTextView.setText(replaceAll);
        // Both views get the same formatted text; the expiry branch below decides which of them is
        // visible.
        Pattern compile2 = Pattern.compile("....");
        String replaceAll2 = compile2.matcher(string).replaceAll("$0 ");
        viewHolder.subtitleTextView.setText(replaceAll2);
        // A null expiry date would throw at length(), so the item must supply at least an empty
        // string.
        String expdate = paymethodItem.getExpdate();
        // An empty expiry date switches the row to the number-only subtitle. INVISIBLE keeps
        // the view's space; GONE does not.
        if (expdate.length() > 0) {
            viewHolder.expDateTextView.setText(SettingsStore.convertDateFormat(paymethodItem.getExpdate(), DateFormats.getServerMonthFormat(), DateFormats.getExpDateFormat()));
            viewHolder.mainView.setOnClickListener(new PaymethodClickListener(this, paymethodItem, 0));
            AppHelper appHelper = App.lifecycleTracker;
            viewHolder.expDateTextView.setTextColor(ContextCompat.getColor(AppHelper.getAppContext(), R.color.paymethodExpiryDateDefaultColor));
            viewHolder.expDateTextView.setVisibility(View.VISIBLE);
            viewHolder.titleTextView.setVisibility(View.VISIBLE);
            viewHolder.subtitleTextView.setVisibility(View.GONE);
        } else {
            viewHolder.expDateTextView.setText("");
            viewHolder.expDateTextView.setVisibility(View.INVISIBLE);
            viewHolder.titleTextView.setVisibility(View.INVISIBLE);
            viewHolder.subtitleTextView.setVisibility(View.VISIBLE);
            viewHolder.mainView.setOnClickListener(new PaymethodClickListener(this, paymethodItem, 1));
        }
        String name = paymethodItem.getName();
        // A result of 0 means there is no icon for this name. An exception while loading the
        // drawable also hides the icon instead of failing the bind.
        int bankRes = Base64Codec.getIconResId(name);
        if (bankRes != 0) {
            try {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                AppHelper appHelper2 = App.lifecycleTracker;
                viewHolder.iconView.setImageDrawable(ContextDrawables.getDrawable(AppHelper.getAppContext(), bankRes));
            } catch (Exception e) {
                viewHolder.iconView.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.iconView.setVisibility(View.INVISIBLE);
        }
        // The star shows only when selectedId is non-empty and the check against this item's id
        // passes. Both branches set the star's visibility and both click listeners, so a recycled
        // row never keeps its previous item's state.
        if (this.selectedId.length() > 0 && androidx.work.impl.utils.futures.a_2.c(paymethodItem.getId(), this.selectedId)) {
            viewHolder.controlView.setVisibility(View.VISIBLE);
            AppHelper appHelper3 = App.lifecycleTracker;
            Drawable drawable = ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_settings_star_active);
            viewHolder.controlView.setImageDrawable(drawable);
            // The starred row gets listeners that receive neither the adapter nor the item, so
            // tapping it does not go through PaymethodClickListener.
            viewHolder.mainView.setOnClickListener(new ClickActionListener(6));
            viewHolder.controlView.setOnClickListener(new ClickActionListener(7));
        } else {
            viewHolder.controlView.setVisibility(View.INVISIBLE);
            viewHolder.controlView.setOnClickListener(new ClickActionListener(8));
            viewHolder.mainView.setOnClickListener(new PaymethodClickListener(this, paymethodItem, 2));
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final void saveSelectedPaymethod(String id) {
        // The id is stored under the key "paymethod" in the settings group named for the current
        // region group, so each region group keeps its own choice.
        int regionGroupId = Settings.regionGroupId;
        SettingsKeys keys = SettingsKeys.INSTANCE;
        Base64Codec.saveValue(keys.getRegionalSettingsGroupName(regionGroupId), "paymethod", id);
        this.selectedId = id;
        // Every row is redrawn because both the previously starred row and the new one change.
        notifyDataSetChanged();
    }

    /** A tapped row becomes the stored payment method (PaymethodClickListener). */
    public final void setSelectedId(String id) {
        // Going through saveSelectedPaymethod stores the id in settings as well as keeping it in
        // memory.
        saveSelectedPaymethod(id);
    }
}

/*
 * Shows a list of AppItem devices in RecyclerView rows and answers the SelectableList hooks for
 * single choice, with no moving, disabling or long-click action. Each row shows vendor and model,
 * a platform label with version, and either the localized "now" text for the device whose id
 * equals selectedId or that device's last access date. Binding the matching row also records its
 * position in selectedPosition, which getSelectedPositions reports. A tap refreshes all rows and
 * passes the tapped AppItem to onItemSelected when that callback is set.
 */
package app.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.api.models.app.AppItem;

import animation.CardWidgetUpdater;
import app.core.AppHelper;
import app.jobs.ContextDrawables;
import app.screens.ClickActionListener;
import app.settings.DateFormats;
import app.settings.SettingsStore;
import selection.SelectableList;
import text.StringUtils;

public final class DeviceListAdapter extends RecyclerView.Adapter implements SelectableList {
    public final Context context;
    /**
     * Holds AppItem objects; starts as an empty list, so no rows show until it is filled or
     * replaced.
     */
    public List devices;
    /**
     * 30 dp converted to pixels once at construction and returned by getItemHeight.
     */
    public final int minItemHeight;
    public kotlin.jvm.functions.Function1 onItemSelected;
    /**
     * Stays 0 until a bind finds the row whose id equals selectedId; it is not reset when no row
     * matches, so it keeps the last matched position.
     */
    public int selectedId;
    public int selectedPosition;

    public DeviceListAdapter(Context context) {
        this.context = context;
        this.devices = new ArrayList();
        this.minItemHeight = CardWidgetUpdater.dpToPx(30);
    }

    @Override // selection.SelectableList
    public final void clearSelection() {
    }

    @Override // selection.SelectableList
    public final List getSelectedPositions() {
        return androidx.work.impl.utils.i_2.Y(this.selectedPosition);
    }

    @Override // selection.SelectableList
    public final boolean isDisabled(Integer num) {
        return false;
    }

    @Override // selection.SelectableList
    public final void onItemLongClick(int i) {
    }

    @Override // selection.SelectableList
    public final int getItemHeight() {
        return this.minItemHeight;
    }

    @Override // selection.SelectableList
    public final List getDisabledPositions() {
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override // selection.SelectableList
    public final boolean isMultiSelect() {
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override // selection.SelectableList
    public final void onItemClick(int i) {
        // All rows are redrawn before the callback runs; the marked row is still the one whose id
        // equals selectedId, since nothing here changes it.
        notifyDataSetChanged();
        kotlin.jvm.functions.Function1 function1 = this.onItemSelected;
        if (function1 != null) {
            function1.invoke(this.devices.get(i));
        }
    }

    @Override // selection.SelectableList
    public final boolean onItemMove(int i, int i2) {
        return false;
    }

    @Override // selection.SelectableList
    public final List getHighlightedPositions() {
        return androidx.work.impl.utils.i_2.Y(-1);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        androidx.work.impl.utils.futures.a_2.q(deviceViewHolder, "holder");
        AppItem appItem = (AppItem) this.devices.get(i);
        String str = appItem.getVendor() + " " + appItem.getModel();
        androidx.work.impl.utils.futures.a_2.q(str, "value");
        deviceViewHolder.nameText.setText(str);
        StringBuilder sb = new StringBuilder();
        // Platform value 1 is labeled Android and every other value iOS, e.g. platform 2 with
        // version 16 gives the iOS label followed by " 16".
        String string = this.context.getString(appItem.getPlatform() == 1 ? R.string.appDeviceSystemAndroid : R.string.appDeviceSystemIos);
        sb.append(string);
        sb.append(' ');
        sb.append(appItem.getVersion());
        String sb2 = sb.toString();
        androidx.work.impl.utils.futures.a_2.q(sb2, "value");
        deviceViewHolder.systemText.setText(sb2);
        ImageView imageView = deviceViewHolder.flagIcon;
        // Alpha is set back to full on each bind because the holder may be reused.
        imageView.setAlpha(1.0f);
        if (appItem.getId() == this.selectedId) {
            String string2 = this.context.getString(R.string.now);
            androidx.work.impl.utils.futures.a_2.o(string2, "getString(...)");
            // Each single space becomes three, widening the gaps in the shown text; the access
            // date below is widened the same way.
            String g1 = StringUtils.replace(string2, " ", "   ");
            deviceViewHolder.dateText.setText(g1);
            this.selectedPosition = i;
            deviceViewHolder.flagIcon.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new ClickActionListener(3));
            Drawable q = ContextDrawables.getDrawable(AppHelper.getAppContext(), R.drawable.ic_menu_check);
            androidx.work.impl.utils.futures.a_2.m(q);
            imageView.setImageDrawable(q);
            return;
        }
        // The access timestamp is converted from the server full format to the display full format
        // before its spaces are widened.
        String g12 = StringUtils.replace(SettingsStore.convertDateFormat(appItem.getAccess(), DateFormats.getServerFullFormat(), DateFormats.getFullDateFormat()), " ", "   ");
        deviceViewHolder.dateText.setText(g12);
        // INVISIBLE keeps the flag's space, so other rows stay aligned with the current one.
        deviceViewHolder.flagIcon.setVisibility(View.INVISIBLE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = org.spongycastle.jcajce.provider.digest.a_2.d(viewGroup, "parent", R.layout.device_item, viewGroup, false);
        androidx.work.impl.utils.futures.a_2.m(inflate);
        DeviceViewHolder deviceViewHolder = new DeviceViewHolder(inflate);
        View findViewById = inflate.findViewById(R.id.deviceName);
        androidx.work.impl.utils.futures.a_2.o(findViewById, "findViewById(...)");
        deviceViewHolder.nameText = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.deviceSystem);
        androidx.work.impl.utils.futures.a_2.o(findViewById2, "findViewById(...)");
        deviceViewHolder.systemText = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.deviceDate);
        androidx.work.impl.utils.futures.a_2.o(findViewById3, "findViewById(...)");
        deviceViewHolder.dateText = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.controlFlag);
        androidx.work.impl.utils.futures.a_2.o(findViewById4, "findViewById(...)");
        deviceViewHolder.flagIcon = (ImageView) findViewById4;
        return deviceViewHolder;
    }
}

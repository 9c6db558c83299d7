/*
 * Lists either cards or card sectors in a RecyclerView, chosen once by the viewType given to the
 * constructor: 0 builds card rows and any other value builds sector rows. onCreateViewHolder and
 * onBindViewHolder both switch on that field. The data list must therefore hold WidgetCardInfo
 * items for 0 and CardSectorItem items otherwise. Card rows show a masked number, a description
 * and a round color dot, while sector rows show a name and an icon looked up by sector. Each row's
 * clicker view gets a ClickDispatcher carrying the position and this adapter.
 */
package app.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.api.models.card.CardSectorItem;
import ru.cyvezo.transport.virtualcard.CardProfile;

import app.card.WidgetCardInfo;
import app.settings.SettingsStore;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class WidgetAdapter extends RecyclerView.Adapter {
    public Function1 clickListener;
    // 0 lists cards, 1 lists sectors
    public final int viewType;
    public final Context context;
    public final List data;

    public WidgetAdapter(Context context, List list, int viewType) {
        this.viewType = viewType;
        this.context = context;
        this.data = list;
    }

    /**
     * Both branches return the list size, so the count does not depend on viewType.
     */
    @Override
    public final int getItemCount() {
        int i = this.viewType;
        List list = this.data;
        switch (i) {
            case 0:
                return list.size();
            default:
                return list.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The switch reads the adapter's viewType field, not the type argument, so every row of
        // one adapter gets the same layout.
        switch (this.viewType) {
            case 0:
                View itemView = org.spongycastle.jcajce.provider.digest.a_2.d(viewGroup, "parent", R.layout.widget_card_item, viewGroup, false);
                ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
                View findViewById = itemView.findViewById(R.id.cardNumber);
                itemViewHolder.textView = (TextView) findViewById;
                View findViewById2 = itemView.findViewById(R.id.cardDescription);
                itemViewHolder.descriptionTextView = (TextView) findViewById2;
                View findViewById3 = itemView.findViewById(R.id.colorIcon);
                itemViewHolder.colorIconView = (ImageView) findViewById3;
                View findViewById4 = itemView.findViewById(R.id.itemDivider);
                itemViewHolder.dividerView = findViewById4;
                View findViewById5 = itemView.findViewById(R.id.clicker);
                itemViewHolder.clickerView = findViewById5;
                return itemViewHolder;
            default:
                View itemView2 = org.spongycastle.jcajce.provider.digest.a_2.d(viewGroup, "parent", R.layout.widget_sector_item, viewGroup, false);
                SectorViewHolder sectorViewHolder = new SectorViewHolder(itemView2);
                View findViewById6 = itemView2.findViewById(R.id.sectorName);
                sectorViewHolder.nameView = (TextView) findViewById6;
                View findViewById7 = itemView2.findViewById(R.id.colorIcon);
                sectorViewHolder.iconView = (ImageView) findViewById7;
                View findViewById8 = itemView2.findViewById(R.id.itemDivider);
                sectorViewHolder.dividerView = findViewById8;
                View findViewById9 = itemView2.findViewById(R.id.clicker);
                sectorViewHolder.clickerView = findViewById9;
                return sectorViewHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String hexColor;
        int visibility;
        int type = this.viewType;
        List list = this.data;
        Context context = this.context;
        switch (type) {
            case 0: {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                String name = null;
                TextView descriptionTextView = itemViewHolder.descriptionTextView;
                TextView textView = itemViewHolder.textView;
                textView.setVisibility(View.VISIBLE);
                itemViewHolder.colorIconView.setVisibility(View.VISIBLE);
                // Any exception in this block ends binding for the row. The catch clears the color
                // icon and sets the divider; other views keep what was already set.
                try {
                    // Card rows pass 2 and sector rows pass 3 to ClickDispatcher. The position is
                    // fixed at bind time, and the listener is replaced on each bind.
                    itemViewHolder.clickerView.setOnClickListener(new ClickDispatcher(position, 2, this));
                    try {
                        // Description order: a non-empty profile name, else the
                        // appBarTitleVirtualCard string, and then a non-empty WidgetCardInfo.name
                        // overrides either. For example, a profile named "Metro" with name "Work"
                        // shows "Work", and with an empty name it shows "Metro". With no profile
                        // and no name it shows the default string.
                        CardProfile cardProfile = ((WidgetCardInfo) list.get(position)).profile;
                        if (cardProfile != null) {
                            name = cardProfile.getName();
                        }
                        if (name == null || name.length() == 0) {
                            String string = context.getString(R.string.appBarTitleVirtualCard);
                            name = string;
                        } else {
                            // This branch reads the same profile name again, giving the value
                            // already checked above.
                            CardProfile cardProfile2 = ((WidgetCardInfo) list.get(position)).profile;
                            name = null;
                            if (cardProfile2 != null) {
                                name = cardProfile2.getName();
                            }
                        }
                    } catch (Exception exception) {
                        // Any failure while reading the profile falls back to the default string
                        // instead of ending the bind.
                        String string2 = context.getString(R.string.appBarTitleVirtualCard);
                        name = string2;
                    }
                    textView.setText(SettingsStore.maskString(((WidgetCardInfo) list.get(position)).number, false));
                    if (!(((WidgetCardInfo) list.get(position)).name == null || ((WidgetCardInfo) list.get(position)).name.length() == 0)) {
                        name = ((WidgetCardInfo) list.get(position)).name;
                    }
                    descriptionTextView.setText(name);
                    descriptionTextView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    String colorString = ((WidgetCardInfo) list.get(position)).color;
                    // The stored color may come without "#", so "FF0000" becomes "#FF0000".
                    // Color.parseColor throws on a value it cannot read, which leaves the icon
                    // empty.
                    if (StringsKt.startsWith(colorString, "#", false)) {
                        hexColor = colorString;
                    } else {
                        hexColor = "#".concat(colorString);
                    }
                    // An eight-digit value is read with alpha first, so "80FF0000" gives
                    // half-transparent red.
                    int color = Color.parseColor(hexColor);
                    // A fresh drawable is built on each bind, so each row's dot holds its own
                    // color.
                    ShapeDrawable shapeDrawable = new ShapeDrawable();
                    shapeDrawable.setShape(new OvalShape());
                    shapeDrawable.setIntrinsicHeight(1);
                    shapeDrawable.setIntrinsicWidth(1);
                    shapeDrawable.getPaint().setColor(color);
                    itemViewHolder.colorIconView.setImageDrawable(shapeDrawable);
                    // Only the last row hides its divider: with three items, position 2 gets
                    // INVISIBLE, which keeps the row height unchanged.
                    itemViewHolder.dividerView.setVisibility(position == list.size() + -1 ? View.INVISIBLE : View.VISIBLE);
                } catch (Exception ignored) {
                    itemViewHolder.colorIconView.setImageDrawable(null);
                    // The divider is set in the catch as well, so a row whose color fails still
                    // gets the right divider after being recycled.
                    itemViewHolder.dividerView.setVisibility(position == list.size() + -1 ? View.INVISIBLE : View.VISIBLE);
                }
                break;
            }
            default: {
                SectorViewHolder sectorViewHolder = (SectorViewHolder) holder;
                ImageView imageView = sectorViewHolder.iconView;
                try {
                    sectorViewHolder.clickerView.setOnClickListener(new app.cards.ClickDispatcher(position, 3, this));
                    // The name is set before the icon lookup, so a missing icon does not leave the
                    // old name on a recycled row.
                    sectorViewHolder.nameView.setText(((CardSectorItem) list.get(position)).getName());
                    try {
                        // A sector value of 5 looks up a drawable named ic_widget_sector_5.
                        // getIdentifier returns 0 when there is none, and the thrown exception
                        // sends that case to ic_widget_sector_def.
                        String str = "ic_widget_sector_" + ((CardSectorItem) list.get(position)).getSector();
                        int resId = context.getResources().getIdentifier(str, "drawable", context.getPackageName());
                        if (resId == 0) {
                            throw new Exception();
                        }
                        imageView.setImageResource(resId);
                    } catch (Exception exception2) {
                        imageView.setImageResource(R.drawable.ic_widget_sector_def);
                    }
                    // Same rule as card rows: only the last row hides its divider.
                    if (position != list.size() - 1) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.INVISIBLE;
                    }
                    sectorViewHolder.dividerView.setVisibility(visibility);
                } catch (Exception exception3) { }
                // An exception in the sector block is swallowed by the empty catch, so views not
                // yet set keep what the recycled row last showed.
                break;
            }
        }
    }
}

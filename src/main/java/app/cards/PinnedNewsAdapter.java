/*
 * Shows pinned news items as colored cards. The constructor resolves seven card background colors
 * from the given context once. Binding fills the title and category and picks a color by position;
 * when showPadding is false it also sets padding per position. Each holder is built with a
 * reference to this adapter for its card click.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.payiq.ekarta.R;

import ru.cyvezo.transport.api.models.news.NewsInfo;

import animation.CardWidgetUpdater;
import kotlin.jvm.functions.Function1;
import androidx.core.content.ContextCompat;

public final class PinnedNewsAdapter extends RecyclerView.Adapter {
    /**
     * Always exactly seven entries, so the modulo in onBindViewHolder never divides by zero.
     */
    public final List backgroundColors;
    public Function1 clickListener;
    public final List news;
    public final boolean showPadding;

    public PinnedNewsAdapter(Context context, List list, boolean showPadding) {
        this.news = list;
        this.showPadding = showPadding;
        this.backgroundColors = androidx.work.impl.utils.i_2.Z(new Integer[]{Integer.valueOf(ContextCompat.getColor(context, R.color.pinnedNewsItemBacgroundColor1)),
                Integer.valueOf(ContextCompat.getColor(context, R.color.pinnedNewsItemBacgroundColor2)), Integer.valueOf(ContextCompat.getColor(context, R.color.pinnedNewsItemBacgroundColor3)),
                Integer.valueOf(ContextCompat.getColor(context, R.color.pinnedNewsItemBacgroundColor4)), Integer.valueOf(ContextCompat.getColor(context, R.color.pinnedNewsItemBacgroundColor5)),
                Integer.valueOf(ContextCompat.getColor(context, R.color.pinnedNewsItemBacgroundColor6)), Integer.valueOf(ContextCompat.getColor(context, R.color.pinnedNewsItemBacgroundColor7))});
    }

    @Override
    public final int getItemCount() {
        return this.news.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = org.spongycastle.jcajce.provider.digest.a_2.d(viewGroup, "parent", R.layout.pinned_news_item, viewGroup, false);
        return new PinnedNewsViewHolder(this, itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PinnedNewsViewHolder viewHolder = (PinnedNewsViewHolder) holder;
        NewsInfo newsInfo = (NewsInfo) this.news.get(position);
        if (!this.showPadding) {
            // The default 10/5/0/5 dp padding is applied first, so a holder recycled from an edge
            // row loses its wider edge. Position 0 then gets 15 dp on the left, and the row
            // matched by the else-if check gets 15 dp on the right. When showPadding is true no
            // padding is set here, so the layout's own padding stays.
            final int dpToPx = CardWidgetUpdater.dpToPx(10);
            final int dpToPx2 = CardWidgetUpdater.dpToPx(5);
            final int dpToPx3 = CardWidgetUpdater.dpToPx(5);
            viewHolder.itemView.setPadding(dpToPx, dpToPx2, 0, dpToPx3);
            if (position == 0) {
                viewHolder.itemView.setPadding(CardWidgetUpdater.dpToPx(15), CardWidgetUpdater.dpToPx(5), 0, CardWidgetUpdater.dpToPx(5));
            } else if (position == androidx.work.impl.utils.i_2.K(this.news)) {
                viewHolder.itemView.setPadding(CardWidgetUpdater.dpToPx(10), CardWidgetUpdater.dpToPx(5), CardWidgetUpdater.dpToPx(15), CardWidgetUpdater.dpToPx(5));
            }
        }
        String title = newsInfo.getTitle();
        TextView titleView = viewHolder.titleView;
        titleView.setText(title);
        String category = newsInfo.getCategory();
        viewHolder.categoryView.setText(category);
        // colors repeat once the list is longer than the palette
        List list = this.backgroundColors;
        // With seven colors, position 9 uses index 9 % 7 = 2, the third color; for positions below
        // seven both branches give the same index.
        int intValue = position < list.size() ? ((Number) list.get(position)).intValue() : ((Number) list.get(position % list.size())).intValue();
        viewHolder.cardView.setCardBackgroundColor(intValue);
    }

}

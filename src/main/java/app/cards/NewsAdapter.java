/*
 * Shows news items as rows. Each title is rendered from HTML, in bold while unread and regular
 * once read, and the creation time is converted from server full format to minute format. A row
 * slides in the first time its position goes past the highest one animated so far, with a start
 * delay based on its distance from animationBase. Every finished animation raises animationBase
 * through KindedAnimationListener.
 */
package app.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.payiq.ekarta.R;

import adapters.DiffListAdapter;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.api.models.news.NewsInfo;

import app.core.AppHelper;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;
import app.settings.DateFormats;
import app.settings.SettingsStore;

public final class NewsAdapter extends DiffListAdapter {
    public final Typeface boldTypeface;
    /**
     * Starts at -1 so that the row at position 0 is animated too.
     */
    public int lastAnimatedPosition = -1;
    public kotlin.jvm.functions.Function1 onItemSelected;
    public int animationBase;
    public final Typeface regularTypeface;

    public NewsAdapter() {
        super(NewsDiffCallback.INSTANCE);
        AppHelper appHelper = App.lifecycleTracker;
        Context appContext = AppHelper.getAppContext();
        // ResourcesCompat.getFont can return null, which is why both typefaces are checked before
        // use.
        this.boldTypeface = ResourcesCompat.getFont(appContext, R.font.opensans_bold);
        appContext = AppHelper.getAppContext();
        this.regularTypeface = ResourcesCompat.getFont(appContext, R.font.opensans_regular);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        androidx.work.impl.utils.futures.a_2.q(viewGroup, "parent");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item, viewGroup, false);
        androidx.work.impl.utils.futures.a_2.o(viewInflate, "inflate(...)");
        return new NewsViewHolder(this, viewInflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) viewHolder;
        androidx.work.impl.utils.futures.a_2.q(newsViewHolder, "holder");
        // A null item leaves the title and date untouched, so a recycled holder keeps what it last
        // showed; the animation step below still runs.
        if (getItemAt(i) != null) {
            Object item = getItemAt(i);
            androidx.work.impl.utils.futures.a_2.m(item);
            Spanned spannedFromHtml = HtmlCompat.fromHtml(((NewsInfo) item).getTitle(), 0);
            TextView textView = newsViewHolder.titleView;
            textView.setText(spannedFromHtml);
            Object item2 = getItemAt(i);
            androidx.work.impl.utils.futures.a_2.m(item2);
            if (((NewsInfo) item2).getRead()) {
                Typeface typeface = this.regularTypeface;
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
            } else {
                Object item3 = getItemAt(i);
                androidx.work.impl.utils.futures.a_2.m(item3);
                if (!((NewsInfo) item3).getRead()) {
                    Typeface typeface2 = this.boldTypeface;
                    if (typeface2 != null) {
                        textView.setTypeface(typeface2);
                    }
                }
            }
            Object item4 = getItemAt(i);
            androidx.work.impl.utils.futures.a_2.m(item4);
            newsViewHolder.dateView.setText(SettingsStore.convertDateFormat(((NewsInfo) item4).getCreated(), DateFormats.getServerFullFormat(), DateFormats.getMinuteDateFormat()));
        }
        // lastAnimatedPosition only ever grows, so scrolling back to earlier rows does not animate
        // them again.
        if (i > this.lastAnimatedPosition) {
            AppHelper appHelper = App.lifecycleTracker;
            Animation animationLoadAnimation = AnimationUtils.loadAnimation(AppHelper.getAppContext(), R.anim.orders_up_from_bottom);
            // Example: a holder at position 5 with animationBase 2 gives |(5 - 2) * 100| = 300,
            // and 300 / 4 = 75 ms of start delay; integer division drops any remainder.
            int offset = Math.abs((newsViewHolder.getAbsoluteAdapterPosition() - this.animationBase) * 100);
            animationLoadAnimation.setStartOffset((long) (offset / 4));
            // Kind 0 makes the listener raise this adapter's animationBase when the animation
            // ends.
            animationLoadAnimation.setAnimationListener(new KindedAnimationListener(this, 0));
            newsViewHolder.itemView.startAnimation(animationLoadAnimation);
            this.lastAnimatedPosition = i;
        }
    }
}

/*
 * Tells RecyclerView's DiffUtil how to match news items between two lists, through one shared
 * stateless instance.
 */
package app.cards;

import androidx.recyclerview.widget.DiffUtil;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.api.models.news.NewsInfo;

public final class NewsDiffCallback extends DiffUtil.ItemCallback<NewsInfo> {
    public static final NewsDiffCallback INSTANCE = new NewsDiffCallback();

    @Override
    public boolean areItemsTheSame(NewsInfo obj, NewsInfo obj2) {
        NewsInfo oldItem = (NewsInfo) obj;
        NewsInfo newItem = (NewsInfo) obj2;
        a_2.q(oldItem, "oldItem");
        a_2.q(newItem, "newItem");
        // The read flag is part of identity, so toggling it makes DiffUtil treat the row as
        // removed and reinserted rather than changed in place.
        return oldItem.getId() == newItem.getId() && a_2.c(oldItem.getTitle(), newItem.getTitle()) && newItem.getRead() == oldItem.getRead();
    }

    @Override
    public boolean areContentsTheSame(NewsInfo obj, NewsInfo obj2) {
        NewsInfo oldItem = (NewsInfo) obj;
        NewsInfo newItem = (NewsInfo) obj2;
        a_2.q(oldItem, "oldItem");
        a_2.q(newItem, "newItem");
        return a_2.c(oldItem, newItem);
    }
}

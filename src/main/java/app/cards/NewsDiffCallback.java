package app.cards;

import androidx.recyclerview.widget.v_2;
import androidx.work.impl.utils.futures.a_2;

import ru.cyvezo.transport.api.models.news.NewsInfo;

public final class NewsDiffCallback extends v_2 {
    public static final NewsDiffCallback INSTANCE = new NewsDiffCallback();

    @Override
    public boolean a(Object obj, Object obj2) {
        NewsInfo oldItem = (NewsInfo) obj;
        NewsInfo newItem = (NewsInfo) obj2;
        a_2.q(oldItem, "oldItem");
        a_2.q(newItem, "newItem");
        // Only id, title and read flag are compared here, so a change in any other field alone
        // does not count as a difference.
        return oldItem.getId() == newItem.getId() && a_2.c(oldItem.getTitle(), newItem.getTitle()) && newItem.getRead() == oldItem.getRead();
    }

    @Override
    public boolean b(Object obj, Object obj2) {
        NewsInfo oldItem = (NewsInfo) obj;
        NewsInfo newItem = (NewsInfo) obj2;
        a_2.q(oldItem, "oldItem");
        a_2.q(newItem, "newItem");
        // Full object equality.
        return a_2.c(oldItem, newItem);
    }
}

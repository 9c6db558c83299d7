package ru.cyvezo.transport.cache.banner;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.jvm.functions.Function1;

import ru.cyvezo.transport.cache.faq.FaqDao_Impl;
import ru.cyvezo.transport.cache.news.NewsDao_Impl;

/**
 * Holds the arguments for a deferred not-actual removal. The target DAO is chosen by kind when
 * invoke runs.
 */
public final class CacheRemovalFunction implements Function1 {
    // Selects the DAO whose removal runs: 0 banners, 1 FAQ, otherwise news.
    public final int kind;

    public CacheRemovalFunction(Object dao, List insertedItems, int map, int region, String language, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.insertedItems = insertedItems;
        this.map = map;
        this.region = region;
        this.language = language;
    }

    public final Object dao;
    public final List insertedItems;
    public final int map;
    public final int region;
    public final String language;

    /**
     * obj must be a Continuation, and dao must be the class that matches kind, or the cast
     * throws. Any kind other than 0 or 1 goes to the news DAO.
     */
    public final Object invoke(Object obj) {
        return switch (this.kind) {
            case 0 -> BannerDao_Impl.callRemoveAllNotActualBanners((BannerDao_Impl) this.dao, this.insertedItems, this.map, this.region, this.language, (Continuation) obj);
            case 1 -> ((FaqDao_Impl) this.dao).removeAllNotActualFaqs(this.insertedItems, this.map, this.region, this.language, (Continuation) obj);
            default -> ((NewsDao_Impl) this.dao).updatePinnedNewsFlags(this.insertedItems, this.map, this.region, this.language, (Continuation) obj);
        };
    }
}

/*
 * Carries the arguments of NewsDao_Impl.removeOutdatedNews so the call can run later as a
 * Function1; invoke casts its single argument to Continuation and forwards the four stored values.
 */
package ru.cyvezo.transport.cache.news;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

public final class NewsQueryCallback implements Function1 {
    public final NewsDao_Impl dao;
    public final int code;
    public final String name;
    public final int offset;
    public final int limit;

    /**
     * Takes offset before name, while the call in invoke passes name first.
     */
    public NewsQueryCallback(NewsDao_Impl dao, int code, int offset, String name, int limit) {
        this.dao = dao;
        this.code = code;
        this.name = name;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object continuation) {
        return this.dao.removeOutdatedNews(this.code, this.name, this.offset, this.limit, (Continuation) continuation);
    }
}

package ru.cyvezo.transport.cache.news;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

/**
 * Holds the arguments for bridgeClearAllPinnedFlag. invoke passes name before code, and its
 * argument must be a Continuation.
 */
public final class NewsSearchCallback implements Function1 {
    public final NewsDao_Impl dao;
    public final String name;
    public final int code;
    public final int offset;

    public NewsSearchCallback(NewsDao_Impl dao, int code, String name, int offset) {
        this.dao = dao;
        this.name = name;
        this.code = code;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.dao.clearAllPinnedFlag(this.name, this.code, this.offset, (Continuation) obj);
    }
}

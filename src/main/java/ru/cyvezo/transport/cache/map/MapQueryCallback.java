/*
 * Packs one DAO call's arguments into a Function1 whose invoke takes the Continuation and picks
 * the call by kind: 0 runs MapDao_Impl.runRemoveAllNotActualMaps, 1 runs MapDao_Impl.runGetTags,
 * and any other value calls removeAllNotActualPinnedNews on a NewsDao_Impl. The dao field must
 * hold the class that kind selects, or the cast in invoke throws ClassCastException.
 */
package ru.cyvezo.transport.cache.map;

import kotlin.coroutines.Continuation;

import java.util.List;

import kotlin.jvm.functions.Function1;

import ru.cyvezo.transport.cache.news.NewsDao_Impl;

public final class MapQueryCallback implements Function1 {
    public final int kind;
    public final int code;
    public final String name;
    public final List items;
    public final Object dao;

    public MapQueryCallback(Object dao, List items, int code, String name, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
        this.code = code;
        this.name = name;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MapDao_Impl.runRemoveAllNotActualMaps((MapDao_Impl) this.dao, this.code, this.name, this.items, (Continuation) obj);
            case 1:
                return MapDao_Impl.runGetTags((MapDao_Impl) this.dao, this.code, this.name, this.items, (Continuation) obj);
            default:
                // Unlike the two map calls, this one takes items before code and name.
                return ((NewsDao_Impl) this.dao).removeAllNotActualPinnedNews(this.items, this.code, this.name, (Continuation) obj);
        }
    }

    /**
     * Fixes kind at 1, so invoke on an object built here always runs runGetTags.
     */
    public MapQueryCallback(MapDao_Impl mapDao, int code, String name, List items) {
        this.kind = 1;
        this.dao = mapDao;
        this.code = code;
        this.name = name;
        this.items = items;
    }
}

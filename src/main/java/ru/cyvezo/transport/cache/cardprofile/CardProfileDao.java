/*
 * Defines the data access contract for cached card profiles. Each method takes a Kotlin
 * Continuation last and returns Object, the shape Kotlin uses for suspend functions. Profiles are
 * written and removed by region, and reads are narrowed further by language and id.
 */
package ru.cyvezo.transport.cache.cardprofile;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

public abstract class CardProfileDao {
    public abstract Object insertProfile(CardProfileItemDB profile, Continuation<? super Unit> continuation);

    public abstract Object insertProfiles(List<CardProfileItemDB> list, Continuation<? super Unit> continuation);

    public abstract Object removeAbsentProfiles(int region, List<Integer> actualIds, Continuation<? super Unit> continuation);

    public abstract Object removeProfile(int id, String language, int region, Continuation<? super Unit> continuation);

    public abstract Object getProfiles(List<Integer> ids, String language, int region, Continuation<? super List<CardProfileItemDB>> continuation);

    public abstract Object getProfiles(String language, int region, Continuation<? super List<CardProfileItemDB>> continuation);

    public abstract Object getProfiles(int region, Continuation<? super List<CardProfileItemDB>> continuation);

    /**
     * Returns a list rather than one item, so a missing profile shows up as an empty list.
     */
    public abstract Object getProfile(int id, String language, int region, Continuation<? super List<CardProfileItemDB>> continuation);
}

/*
 * Declares the sync table calls, each taking a Continuation and returning Object; the
 * removeOldSyncs overloads differ in whether rows matching number, sector and region go too.
 */
package ru.cyvezo.transport.cache.sync;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

public abstract class SyncDao {
    public abstract Object insertSync(SyncItemDB syncItem, Continuation<? super Unit> continuation);

    public abstract Object getLastSyncTimeout(String number, int sector, int region, Continuation<? super List<SyncItemDB>> continuation);

    public abstract Object removeOldSyncs(long timeout, Continuation<? super Unit> continuation);

    public abstract Object removeOldSyncs(long timeout, String number, int sector, int region, Continuation<? super Unit> continuation);
}

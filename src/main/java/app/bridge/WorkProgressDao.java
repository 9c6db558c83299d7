/*
 * Uses four public untyped fields for separate roles chosen by the caller. As a b3_2, it keeps a
 * two-way map between one adapter's local type numbers and global numbers drawn from a shared p_2
 * registry. As a DAO, it runs WorkProgress delete statements inside transactions. As an EventSink,
 * it queues events on a channel and launches a drain coroutine for the first pending one. The
 * Signature, Cipher and Mac constructors each store one object and leave the other fields null.
 */
package app.bridge;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.b3_2;
import androidx.recyclerview.widget.p_2;
import androidx.recyclerview.widget.s0_2;
import androidx.room.RoomDatabase;
import androidx.room.n0_2;
import androidx.work.impl.utils.i_2;

import app.callbacks.EventDrainTask;
import app.callbacks.QueuedEvent;
import app.channel.ChannelIllegalStateException;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.ChannelResult.Failed;
import kotlinx.coroutines.channels.Channel;
import app.core.MessageFormatter;
import kotlinx.coroutines.CoroutineScope;

import java.security.Signature;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.Mac;

import sink.EventSink;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WorkProgressDao implements b3_2, EventSink {

    public Object database;
    public Object indexMap;
    public Object component;
    public Object tracker;
    public WorkProgressDao(Signature signature) {
        database = signature;
        indexMap = null;
        component = null;
        tracker = null;
    }

    public WorkProgressDao(Cipher cipher) {
        database = null;
        indexMap = cipher;
        component = null;
        tracker = null;
    }

    public WorkProgressDao(Mac mac) {
        database = null;
        indexMap = null;
        component = mac;
        tracker = null;
    }

    public WorkProgressDao() {
        database = null;
        indexMap = null;
        component = null;
        tracker = null;
    }

    /**
     * Maps a global type back to the local type recorded by b. A type that b never assigned for
     * this adapter throws IllegalStateException, whose message ends with component.c.
     */
    @Override
    public final int a(int i) {
        final int j = ((SparseIntArray)indexMap).indexOfKey(i);
        if (j < 0) {
            throw new IllegalStateException(MessageFormatter.builderOf("requested global type ", i, " does not belong to the adapter:")
                    .append(((s0_2)component).c).toString());
        }
        return ((SparseIntArray)indexMap).valueAt(j);
    }

    /**
     * For example, local type 0 with registry.a_4 at 5 gets global type 5. The counter moves to 6,
     * the registry stores the adapter under 5, database maps 0 to 5, and indexMap maps 5 to 0. A
     * later b(0) returns 5 at once, and a(5) returns 0.
     */
    @Override
    public final int b(int i) {
        SparseIntArray mLocalTypeToGlobalType = (SparseIntArray)database;
        int j = mLocalTypeToGlobalType.indexOfKey(i);
        if (j > -1) {
            return mLocalTypeToGlobalType.valueAt(j);
        }
        p_2 registry = (p_2)this.tracker;
        s0_2 adapter = (s0_2)this.component;
        int i2 = registry.a_4;
        registry.a_4 = i2 + 1;
        ((SparseArray)registry.b).put(i2, adapter);
        mLocalTypeToGlobalType.put(i, i2);
        ((SparseIntArray)indexMap).put(i2, i);
        return i2;
    }

    /**
     * In this role tracker holds the delete-all statement. The statement is released in finally
     * after the transaction ends, even when execution throws.
     */
    public final void deleteAll() {
        Object obj = database;
        ((RoomDatabase) obj).assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = ((n0_2)tracker).acquire();
        ((RoomDatabase) obj).beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            ((RoomDatabase) obj).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) obj).endTransaction();
            ((n0_2)tracker).release(_stmt);
        }
    }

    /**
     * In this role component holds the per-id statement. The id is bound before the transaction
     * begins, and a null id binds SQL NULL, which an equality test never matches.
     */
    public final void deleteByWorkSpecId(String workSpecId) {
        Object obj = database;
        ((RoomDatabase) obj).assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = ((n0_2)component).acquire();
        if (workSpecId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, workSpecId);
        }
        ((RoomDatabase) obj).beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            ((RoomDatabase) obj).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) obj).endTransaction();
            ((n0_2)component).release(_stmt);
        }
    }

    /**
     * A closed channel throws its close cause, or a ChannelIllegalStateException when it closed
     * without one. A failed send that is not closed throws IllegalStateException. Only a
     * successful send touches the counter.
     */
    public final void sendAndSchedule(QueuedEvent message) {
        try {
            Channel queue = (Channel)this.component;
            Object f = queue.trySend(message);
            boolean z = f instanceof ChannelResult.Closed;
            Throwable cause = null;
            if (z) {
                ChannelResult.Closed g = !z ? null : (ChannelResult.Closed)f;
                if (g != null) {
                    cause = g.cause;
                }
                throw cause == null ? new ChannelIllegalStateException("Channel was closed normally") : cause;
            }
            if (!(f instanceof Failed)) {
                // only the first pending event starts the drain task
                if (((AtomicInteger) tracker).getAndIncrement() == 0) {
                    // The drain task is launched in the CoroutineScope held by database and
                    // receives this instance. For example, the first send moves the counter from 0
                    // to 1 and launches the task, while a second send moves it from 1 to 2 and
                    // only queues.
                    i_2.X((CoroutineScope) database, null, 0, new EventDrainTask(this, null), 3);
                    return;
                }
                return;
            }
            throw new IllegalStateException("Check failed.".toString());
        } catch (Throwable th) {
            // Every throwable, including those raised above, leaves unchanged through rethrow; the
            // throw keyword only lets this statement end the method, since rethrow never returns.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as it is,
        // whether checked or not.
        throw (T) thrown;
    }
}

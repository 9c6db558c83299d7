/*
 * Property delegate that lazily creates one DataStore per delegate instance and returns it on
 * every later read. The first getValue call uses the application context to produce the migration
 * list and builds a file-producing lambda wrapped in a LazyInitializer. It then assembles the
 * store with the scope given to the constructor. Later calls return the cached store without
 * taking the lock.
 */
package app.prefs;

import android.content.Context;

import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import callbacks.FeedbackSubjectsContinuation;
import app.callbacks.MigrationRunnerLambda;
import app.core.AppHelper;
import delegates.PropertyDelegate;
import lambdas.ProducePathLambda;
import kotlin.jvm.functions.Function1;
import reflection.PropertyInfo;
import store.DataStore;
import app.store.LazyInitializer;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class PreferencesDelegate implements PropertyDelegate {

    /**
     * volatile, so the unlocked read in getValue sees a store that another thread published inside
     * the lock.
     */
    public volatile DataStore cachedStore;

    public final String name;

    public final Function1 produceMigrations;

    public final CoroutineScope scope;

    /**
     * Synchronization lock
     */
    public final Object lock;

    public PreferencesDelegate(
            String name,
            Function1 produceMigrations,
            CoroutineScope scope
    ) {
        this.name = name;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
        lock = new Object();
    }

    @Override
    public final Object getValue(Object thisRef, PropertyInfo property) {
        // thisRef must be a Context; the cast runs on every call, even when the store is already
        // cached.
        Context thisRef2 = (Context) thisRef;
        DataStore store = cachedStore;
        // Double-checked locking: once cachedStore is set, the fast path skips synchronization,
        // and the second check inside the lock stops two threads from each building a store.
        if (store == null) {
            /*
            Initialize the store if it's not initialized yet
            */
            synchronized(lock) {
                if (cachedStore == null) {
                    // The migrations and the file lambda receive the application context, not the
                    // Context the property is read on.
                    Context applicationContext = thisRef2.getApplicationContext();
                    Function1 produceMigrations = this.produceMigrations;
                    // produceMigrations runs only once, under the lock, on the first read that
                    // finds no store.
                    List migrations = (List) produceMigrations.invoke(applicationContext);
                    CoroutineScope scope = this.scope;
                    ProducePathLambda produceFile = new ProducePathLambda(
                            1,
                            applicationContext,
                            this
                    );
                    LazyInitializer delegate = new LazyInitializer(produceFile, 0);
                    AppHelper coordinator = new AppHelper();
                    cachedStore = new DataStore(
                            new FeedbackSubjectsContinuation(
                                    delegate,
                                    i_2.Y(new MigrationRunnerLambda(migrations, null)),
                                    coordinator,
                                    scope
                            )
                    );
                }
                // The store is read again from the field, so a thread that lost the race returns
                // the store the winning thread built.
                store = this.cachedStore;
                a_2.m(store);
            }
        }
        return store;
    }

}

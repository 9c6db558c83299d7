/*
 * Coroutine body that decides, for a preferences MapState, whether any name in a set of required
 * key names is absent. invoke builds a fresh instance through create, stores the state in result
 * and runs invokeSuspend. invokeSuspend collects the names of the map's keys and checks them
 * against requiredKeys. It returns true when the set is the shared MigrationKeys.ALL_KEYS instance
 * or when at least one name is missing, and false when the set is empty or every name is present.
 */
package app.prefs;

import androidx.work.impl.utils.i_2;

import kotlin.Unit;
import c2.j_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.store.MapEntryKey;
import app.store.MapState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PreferenceKeysPresenceCheck extends SuspendLambda implements Function2 {

    /**
     * Holds the MapState handed to create; invokeSuspend reads it back as its only input.
     */
    public Object result;

    public final Set requiredKeys;

    public PreferenceKeysPresenceCheck(
            Set set,
            Continuation completion
    ) {
        super(2, completion);
        this.requiredKeys = set;
    }

    @Override
    public final Continuation create(
            Object value,
            Continuation completion
    ) {
        // Each call gets its own instance, so the state captured in result is never shared between
        // runs.
        PreferenceKeysPresenceCheck instance = new PreferenceKeysPresenceCheck(requiredKeys, completion);
        instance.result = value;
        return instance;
    }

    @Override
    public final Object invoke(
            Object p1,
            Object p2
    ) {
        Object ret = ((PreferenceKeysPresenceCheck) create((MapState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return ret;
    }

    @Override
    public final Object invokeSuspend(
            Object obj
    ) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(obj);
        MapState preferences = (MapState) result;
        Iterable iterable = preferences.getMap().keySet();
        // The key names are copied into a list, so each required name costs a linear contains
        // scan.
        Collection arrayList = new ArrayList(j_2.x0(iterable));
        Iterator iterator = iterable.iterator();
        for (; iterator.hasNext(); ) {
            arrayList.add(((MapEntryKey) iterator.next()).name);
        }
        LinkedHashSet empty = MigrationKeys.ALL_KEYS;
        boolean it = true;
        Set requiredKeys = this.requiredKeys;
        // the shared sentinel set stands for every key
        if (requiredKeys == empty) {
            return it;
        }
        l1: {
            // An empty required set skips the loop and yields false, because no name can be
            // missing.
            if (requiredKeys instanceof Collection) {
                if (requiredKeys.isEmpty()) {
                    break l1;
                }
            }
            // Returns true at the first missing name. With required {a, b} and map keys {a}, it
            // returns true on b; with map keys {a, b, c}, it falls through to false.
            for (Object containsAll : requiredKeys) {
                if (Boolean.valueOf(!arrayList.contains((String) containsAll)).booleanValue()) {
                    return it;
                }
            }
        }
        return false;
    }

}

/*
 * Holds a Preferences DataStore delegate with its property metadata. The delegate runs no
 * migrations, and its scope runs on Dispatchers.IO under a SupervisorJob, so one failed child job
 * does not cancel the others.
 */
package n5;

import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;

import java.util.Collections;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The push SDK's preferences store on a Context: e is the delegate, a its property.
 */
public final class b_2 {
    /**
     * Describes getPushDataStore(Context), the property that the delegate e is read through.
     */
    public static final KProperty[] a = {Reflection.property1(new PropertyReference1Impl(b_2.class, "pushDataStore", "getPushDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};
    public static final ReadOnlyProperty e = PreferenceDataStoreDelegateKt.preferencesDataStore("vkpns_client_storage", null, context -> Collections.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));

    private b_2() {
    }
}

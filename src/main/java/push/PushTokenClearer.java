/*
 * Suspend lambda that empties a MutablePreferences object: create makes a new instance holding the
 * preferences argument in value, invoke builds such an instance and runs its body at once, and
 * invokeSuspend clears the stored preferences and returns Unit without suspending.
 */
package push;

import kotlin.Unit;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class PushTokenClearer extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public PushTokenClearer(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets its own instance, so one call's stored preferences never reach another's;
        // the arity 2 matches Function2.
        PushTokenClearer instance = new PushTokenClearer(2, continuation);
        instance.value = obj;

        return instance;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // obj must be a MutablePreferences and obj1 a Continuation, or these casts throw
        // ClassCastException.
        PushTokenClearer clearer = (PushTokenClearer) this.create((MutablePreferences) obj, (Continuation) obj1);
        Unit unit = Unit.INSTANCE;
        clearer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);

        MutablePreferences mutablePreferences = (MutablePreferences) this.value;
        // Every key is cleared; no single key is targeted.
        mutablePreferences.clear();

        return Unit.INSTANCE;
    }
}

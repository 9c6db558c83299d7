package app.ui;

import androidx.work.impl.utils.i_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ru.cyvezo.transport.App;

/**
 * Despite its name, this action only empties App.pendingTasks.
 */
public final class ClearAppCacheAction extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object $result) {
        i_2.r0($result);

        try {
            // The clear runs under the lock on App.lifecycleTracker, so it does not interleave
            // with other code that syncs on that object. Any exception is swallowed, and the
            // result is always Unit.INSTANCE.
            synchronized(App.lifecycleTracker) {
                App.pendingTasks.clear();
            }
        } catch (Exception ignored) { }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ClearAppCacheAction action = new ClearAppCacheAction(2, completion);
        return action;
    }

    /**
     * Each call builds a fresh instance and runs its body at once on the calling thread. p1 must
     * be a CoroutineScope, or the cast throws.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        ClearAppCacheAction action = (ClearAppCacheAction) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public ClearAppCacheAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

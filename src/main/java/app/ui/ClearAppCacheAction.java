package app.ui;

import androidx.work.impl.utils.i_2;

import app.coroutine.ArityLambda;
import app.coroutines.Continuation2;
import core.UnitValue;
import functions.BinaryFunction;
import jobs.WorkScope;
import ru.cyvezo.transport.App;

/**
 * Despite its name, this action only empties App.pendingTasks.
 */
public final class ClearAppCacheAction extends ArityLambda implements BinaryFunction {

    @Override
    public final Object invokeSuspend(Object $result) {
        i_2.r0($result);

        try {
            // The clear runs under the lock on App.lifecycleTracker, so it does not interleave
            // with other code that syncs on that object. Any exception is swallowed, and the
            // result is always UnitValue.INSTANCE.
            synchronized(App.lifecycleTracker) {
                App.pendingTasks.clear();
            }
        } catch (Exception ignored) { }

        return UnitValue.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        ClearAppCacheAction action = new ClearAppCacheAction(2, completion);
        return action;
    }

    /**
     * Each call builds a fresh instance and runs its body at once on the calling thread. p1 must
     * be a WorkScope, or the cast throws.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        ClearAppCacheAction action = (ClearAppCacheAction) this.create((WorkScope) p1, (Continuation2) p2);
        UnitValue unit = UnitValue.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public ClearAppCacheAction(int arity, Continuation2 continuation) {
        super(arity, continuation);
    }
}

/*
 * Carries a suspended OperationsPagingSource.load call across a resumption: invokeSuspend stores
 * the resumed result and calls load again, passing this object in place of the params.
 */
package app.cards;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation extends ContinuationImpl {
    public int position;
    public final OperationsPagingSource owner;
    public OperationsPagingSource source;
    public int step;
    public Object result;
    public int label;

    public SuspendContinuation(OperationsPagingSource operationsPagingSource, Continuation continuation2) {
        super(continuation2);
        this.owner = operationsPagingSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit follows the Kotlin coroutine convention that marks this
        // continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}

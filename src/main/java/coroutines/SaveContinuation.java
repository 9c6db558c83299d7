/*
 * Continuation for FeedbackSubjectsListCall.save. On resume it stores the incoming result and sets
 * the label's sign bit. It then calls save again with zero, null and itself, so save continues
 * from the state held here instead of those arguments.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {

    // state-machine label; its sign bit is set on resume
    public int label;

    public Object result;

    public final FeedbackSubjectsListCall owner;

    public SaveContinuation(
            FeedbackSubjectsListCall instance,
            Continuation continuation
    ) {
        super(continuation);
        owner = instance;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.save(
                0,
                null,
                this
        );
    }

}

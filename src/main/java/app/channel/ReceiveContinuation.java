/*
 * Holds a suspended call's state. On resume, invokeSuspend stores the result, sets the top bit of
 * flags, and calls a_2.f again with this continuation.
 */
package app.channel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class ReceiveContinuation extends ContinuationImpl {
   public Object result;
   public int flags;
   public Function0 segment;

   public ReceiveContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.flags |= Integer.MIN_VALUE;
      return androidx.work.impl.utils.futures.a_2.f(null, null, this);
   }
}

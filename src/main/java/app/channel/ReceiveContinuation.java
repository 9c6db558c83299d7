package app.channel;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;
import m2.ProviderLambda;

public final class ReceiveContinuation extends ContinuationCallback {
   public Object result;
   public int flags;
   public ProviderLambda segment;

   public ReceiveContinuation(Continuation2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of flags and keeps the other bits; result is stored before the call that
      // receives this object.
      this.flags |= Integer.MIN_VALUE;
      return androidx.work.impl.utils.futures.a_2.f(null, null, this);
   }
}

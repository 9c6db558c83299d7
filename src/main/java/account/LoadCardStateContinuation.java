/*
 * Suspension state for CardApiService.loadCardState, saving two byte arrays, an Integer and the
 * owner; invokeSuspend stores the incoming value and calls loadCardState again.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadCardStateContinuation extends ContinuationImpl {
   /**
    * Array fields keep their bytes reachable for the whole time the call is suspended.
    */
   public byte[] savedBytes1;
   public Integer savedInteger;
   public Object result;
   public int label;
   public CardApiService savedOwner;
   public byte[] savedBytes0;
   public final CardApiService owner;

   public LoadCardStateContinuation(CardApiService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.loadCardState(null, null, null, this);
   }
}

/*
 * State for a suspended PaymethodsRepository.removePaymethod call, keeping an int, a string and
 * the owner; on resume it records the value and calls removePaymethod again.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RemovePaymethodContinuation extends ContinuationImpl {
   /**
    * Defaults to zero until the owner's method stores a value here.
    */
   public int savedInt;
   public Object result;
   public int label;
   public PaymethodsRepository savedOwner;
   public String savedString;
   public final PaymethodsRepository owner;

   public RemovePaymethodContinuation(PaymethodsRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.removePaymethod(0, null, this);
   }
}

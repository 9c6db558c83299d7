/*
 * Suspension state for AppsRepository.removeApp, saving an int, an Integer and the owner; resuming
 * stores the incoming value and re-enters removeApp with this object.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RemoveAppContinuation extends ContinuationImpl {
   public int savedInt;
   public Object result;
   public int label;
   public AppsRepository savedOwner;
   /**
    * Boxed, so it may be null; check before unboxing.
    */
   public Integer savedInteger;
   public final AppsRepository owner;

   public RemoveAppContinuation(AppsRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.removeApp(0, null, this);
   }
}

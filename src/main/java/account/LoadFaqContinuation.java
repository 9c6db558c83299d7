/*
 * Keeps a suspended FaqRepository.loadFaq call: one int and the owner are stored, and resuming
 * hands this object back to loadFaq.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadFaqContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public FaqRepository savedOwner;
   /**
    * Survives the pause as a field, since the suspended frame's locals are gone.
    */
   public int savedInt;
   public final FaqRepository owner;

   public LoadFaqContinuation(FaqRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.loadFaq(0, this);
   }
}

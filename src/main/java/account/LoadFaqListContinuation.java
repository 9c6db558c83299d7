/*
 * Suspension state for FaqRepository.loadFaqList, which takes no arguments; only the owner, label
 * and resumed value are kept.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadFaqListContinuation extends ContinuationImpl {
   public int label;
   public FaqRepository savedOwner;
   public Object result;
   public final FaqRepository owner;

   public LoadFaqListContinuation(FaqRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      // Its return goes to the base class, which pauses again on the suspension marker or
      // completes with the value.
      return this.owner.loadFaqList(this);
   }
}

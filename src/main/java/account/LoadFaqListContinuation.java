package account;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

/**
 * Resume state for loadFaqList. Besides the owner and label, only the result of the awaited step
 * is stored.
 */
public final class LoadFaqListContinuation extends ContinuationCallback {
   public int label;
   public FaqRepository savedOwner;
   public Object result;
   public final FaqRepository owner;

   public LoadFaqListContinuation(FaqRepository owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.loadFaqList(this);
   }
}

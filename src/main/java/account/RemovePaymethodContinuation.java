package account;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

/**
 * Resume state for removePaymethod. Resuming sends 0 and null, so savedInt and savedString keep
 * the values needed after resuming.
 */
public final class RemovePaymethodContinuation extends ContinuationCallback {
   public int savedInt;
   public Object result;
   public int label;
   public PaymethodsRepository savedOwner;
   public String savedString;
   public final PaymethodsRepository owner;

   public RemovePaymethodContinuation(PaymethodsRepository owner, Continuation2 completion) {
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

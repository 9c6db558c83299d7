package account;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

/**
 * Resume state for setIntField. Resuming sends 0 and null, so savedInt and savedString keep the
 * values needed after resuming.
 */
public final class SetIntFieldContinuation extends ContinuationCallback {
   public int savedInt;
   public Object result;
   public int label;
   public ProfileFieldsRepository savedOwner;
   public String savedString;
   public final ProfileFieldsRepository owner;

   public SetIntFieldContinuation(ProfileFieldsRepository owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.setIntField(0, null, this);
   }
}

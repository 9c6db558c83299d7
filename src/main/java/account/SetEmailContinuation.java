/*
 * Keeps a suspended ProfileFieldsRepository.setEmail call: two strings and the owner are saved,
 * and resuming hands this object back to setEmail.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SetEmailContinuation extends ContinuationImpl {
   public String savedString1;
   public Object result;
   public int label;
   public ProfileFieldsRepository savedOwner;
   public String savedString0;
   public final ProfileFieldsRepository owner;

   /**
    * completion is resumed by the base class once setEmail returns something other than the
    * suspension marker.
    */
   public SetEmailContinuation(ProfileFieldsRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.setEmail(null, null, this);
   }
}

/*
 * State for a suspended ProfileFieldsRepository.setIntField call, keeping an int, a string and the
 * owner; invokeSuspend stores the value and re-enters setIntField.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SetIntFieldContinuation extends ContinuationImpl {
   /**
    * An int field reads as zero until assigned, so zero alone cannot tell whether a value was
    * saved.
    */
   public int savedInt;
   public Object result;
   public int label;
   public ProfileFieldsRepository savedOwner;
   public String savedString;
   public final ProfileFieldsRepository owner;

   public SetIntFieldContinuation(ProfileFieldsRepository owner, Continuation completion) {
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

/*
 * State for a suspended ProfileFieldsRepository.getIntField call, saving its one string and the
 * owner; resuming stores the value and re-enters getIntField with this object.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GetIntFieldContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public ProfileFieldsRepository savedOwner;
   /**
    * Survives the suspension as a field, since the suspended frame's locals are discarded.
    */
   public String savedString;
   public final ProfileFieldsRepository owner;

   public GetIntFieldContinuation(ProfileFieldsRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.getIntField(null, this);
   }
}

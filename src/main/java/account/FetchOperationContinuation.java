/*
 * Holds a suspended OperationService.fetchOperation call: one int and the owner are saved, and
 * invokeSuspend passes this object back to fetchOperation to continue.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchOperationContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public OperationService savedOwner;
   public int savedInt;
   public final OperationService owner;

   public FetchOperationContinuation(OperationService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Assigned before re-entry since fetchOperation receives no separate value argument on
      // resume.
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.fetchOperation(0, this);
   }
}

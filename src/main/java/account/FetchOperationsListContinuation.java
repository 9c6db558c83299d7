/*
 * State for a suspended OperationService.fetchOperationsList call, which takes two ints; both
 * ints, the owner and the resumed result live here between steps.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchOperationsListContinuation extends ContinuationImpl {
   public int savedInt1;
   public Object result;
   public int label;
   public OperationService savedOwner;
   public int savedInt0;
   public final OperationService owner;

   /**
    * completion is the continuation of whoever called fetchOperationsList; the base class resumes
    * it with the final result.
    */
   public FetchOperationsListContinuation(OperationService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.fetchOperationsList(0, 0, this);
   }
}

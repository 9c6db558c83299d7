/*
 * Suspension state for OperationService.fetchOperationsPage, saving two ints, a string and the
 * owner; on resume it records the result and re-enters fetchOperationsPage.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchOperationsPageContinuation extends ContinuationImpl {
   public int savedInt0;
   public int savedInt1;
   public Object result;
   public int label;
   public OperationService savedOwner;
   /**
    * Reference fields like this one keep their objects reachable for as long as the call stays
    * suspended.
    */
   public String savedString;
   public final OperationService owner;

   public FetchOperationsPageContinuation(OperationService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.fetchOperationsPage(0, 0, null, this);
   }
}

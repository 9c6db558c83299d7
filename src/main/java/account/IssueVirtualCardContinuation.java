/*
 * Holds a suspended CardApiService.issueVirtualCard call, saving two strings, three Integers and
 * the owner; invokeSuspend records the resumed value and calls issueVirtualCard again.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class IssueVirtualCardContinuation extends ContinuationImpl {
   /**
    * Boxed Integer fields may hold null, so readers must check before unboxing.
    */
   public Integer savedInteger0;
   public Integer savedInteger1;
   public String savedString1;
   public Integer savedInteger2;
   public Object result;
   public int label;
   public CardApiService savedOwner;
   public String savedString0;
   public final CardApiService owner;

   public IssueVirtualCardContinuation(CardApiService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.issueVirtualCard(null, null, null, null, null, this);
   }
}

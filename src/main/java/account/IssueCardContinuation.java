/*
 * Keeps a suspended CardApiService.issueCard call across pauses: two strings, an Integer, five
 * ints and the owner are saved, and resuming re-enters issueCard with this object.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class IssueCardContinuation extends ContinuationImpl {
   public Integer savedInteger;
   public String savedString1;
   /**
    * The five int fields line up in count with the five int parameters of issueCard, whose values
    * cannot stay on the stack across a suspension.
    */
   public int savedInt0;
   public int savedInt1;
   public int savedInt2;
   public int savedInt3;
   public int savedInt4;
   public Object result;
   public int label;
   public CardApiService savedOwner;
   public String savedString0;
   public final CardApiService owner;

   public IssueCardContinuation(CardApiService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.issueCard(null, null, 0, 0, 0, 0, 0, null, this);
   }
}

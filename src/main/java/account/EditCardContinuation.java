/*
 * Carries a suspended editCard call on FavoriteCardsRepository over a suspension point, saving two
 * strings, an Integer and the owner, then re-entering editCard with itself on resume.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EditCardContinuation extends ContinuationImpl {
   public Integer savedInteger;
   public String savedString1;
   public Object result;
   public int label;
   public FavoriteCardsRepository savedOwner;
   public String savedString0;
   public final FavoriteCardsRepository owner;

   public EditCardContinuation(FavoriteCardsRepository owner, Continuation completion) {
      // completion is the caller's continuation, which the base class resumes once editCard
      // finishes instead of suspending again.
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.editCard(null, null, null, this);
   }
}

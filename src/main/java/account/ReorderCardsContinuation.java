/*
 * Holds a suspended FavoriteCardsRepository.reorderCards call, saving a raw List and the owner;
 * resuming stores the incoming value and re-enters reorderCards with itself.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import java.util.List;

public final class ReorderCardsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public FavoriteCardsRepository savedOwner;
   /**
    * Raw List type, so element types are not checked at compile time when it is read back.
    */
   public List savedList;
   public final FavoriteCardsRepository owner;

   public ReorderCardsContinuation(FavoriteCardsRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.reorderCards(null, this);
   }
}

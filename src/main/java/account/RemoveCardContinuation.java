package account;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

/**
 * Resume state for removeCard. The string argument is re-sent as null, so savedString holds what
 * is needed after resuming.
 */
public final class RemoveCardContinuation extends ContinuationCallback {
   public Object result;
   public int label;
   public FavoriteCardsRepository savedOwner;
   public String savedString;
   public final FavoriteCardsRepository owner;

   public RemoveCardContinuation(FavoriteCardsRepository owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.removeCard(null, this);
   }
}

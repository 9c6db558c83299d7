/*
 * Holds a suspended FavoriteCardsRepository.getFavoriteCards call; no arguments need saving, so
 * the fields are just the owner, the step label and the resumed result.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GetFavoriteCardsContinuation extends ContinuationImpl {
   public int label;
   public FavoriteCardsRepository savedOwner;
   public Object result;
   public final FavoriteCardsRepository owner;

   public GetFavoriteCardsContinuation(FavoriteCardsRepository owner, Continuation completion) {
      // completion is resumed by the base class once getFavoriteCards returns something other than
      // a suspension marker.
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.getFavoriteCards(this);
   }
}

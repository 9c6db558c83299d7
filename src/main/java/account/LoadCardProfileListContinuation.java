/*
 * Suspension state for CardApiService.loadCardProfileList, which takes no arguments; only the
 * owner, the step label and the resumed value are kept.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadCardProfileListContinuation extends ContinuationImpl {
   public int label;
   public CardApiService savedOwner;
   /**
    * May hold a Kotlin Result failure; loadCardProfileList reads it after re-entry.
    */
   public Object result;
   public final CardApiService owner;

   public LoadCardProfileListContinuation(CardApiService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.loadCardProfileList(this);
   }
}

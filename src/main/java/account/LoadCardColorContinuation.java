/*
 * Keeps a suspended CardApiService.loadCardColor call: one int and the owner are stored, and
 * resuming re-enters loadCardColor with this object.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadCardColorContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public CardApiService savedOwner;
   public int savedInt;
   public final CardApiService owner;

   public LoadCardColorContinuation(CardApiService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Written first so loadCardColor, which receives only this object, can read the resumed
      // value.
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.loadCardColor(0, this);
   }
}

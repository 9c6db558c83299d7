/*
 * State for a suspended CardApiService.loadCardStateById call, keeping a string, an Integer and
 * the owner; resuming re-enters loadCardStateById with this object.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadCardStateByIdContinuation extends ContinuationImpl {
   public Integer savedInteger;
   public Object result;
   public int label;
   public CardApiService savedOwner;
   public String savedString;
   public final CardApiService owner;

   /**
    * completion is resumed by the base class when loadCardStateById returns a value instead of the
    * suspension marker.
    */
   public LoadCardStateByIdContinuation(CardApiService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.loadCardStateById(null, null, this);
   }
}

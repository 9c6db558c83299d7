/*
 * Keeps a suspended CardApiService.syncCardData call: two byte arrays, two Integers and the owner
 * are saved, and resuming passes this object back to syncCardData.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SyncCardDataContinuation extends ContinuationImpl {
   public byte[] savedBytes1;
   public Integer savedInteger0;
   public Integer savedInteger1;
   public Object result;
   public int label;
   public CardApiService savedOwner;
   public byte[] savedBytes0;
   public final CardApiService owner;

   public SyncCardDataContinuation(CardApiService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Set first so syncCardData, given only this object, can read the resumed value, which may
      // be a Kotlin Result failure.
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.syncCardData(null, null, null, null, this);
   }
}

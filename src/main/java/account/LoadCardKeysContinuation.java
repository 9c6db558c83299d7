/*
 * State for a suspended CardApiService.loadCardKeys call, saving an int, an Integer, a byte array
 * and the owner, then calling loadCardKeys with itself on resume.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadCardKeysContinuation extends ContinuationImpl {
   public Integer savedInteger;
   public int savedInt;
   public Object result;
   public int label;
   public CardApiService savedOwner;
   /**
    * Keeps the byte array reachable for as long as the call is suspended.
    */
   public byte[] savedBytes;
   public final CardApiService owner;

   public LoadCardKeysContinuation(CardApiService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.loadCardKeys(0, null, null, this);
   }
}

/*
 * Holds a suspended CardApiService.purchaseCardSecure call, keeping two byte arrays, a string, two
 * Integers, five ints and the owner; invokeSuspend stores the resumed value and calls
 * purchaseCardSecure again.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PurchaseCardSecureContinuation extends ContinuationImpl {
   public byte[] savedBytes1;
   public Integer savedInteger0;
   public Integer savedInteger1;
   public String savedString;
   public int savedInt0;
   public int savedInt1;
   public int savedInt2;
   public int savedInt3;
   public int savedInt4;
   public Object result;
   public int label;
   public CardApiService savedOwner;
   public byte[] savedBytes0;
   /**
    * Final and set only in the constructor, so every resume of this object targets the same
    * service.
    */
   public final CardApiService owner;

   public PurchaseCardSecureContinuation(CardApiService owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.purchaseCardSecure(null, null, null, null, 0, 0, 0, 0, 0, null, this);
   }
}

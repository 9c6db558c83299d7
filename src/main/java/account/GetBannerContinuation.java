/*
 * Keeps a suspended BannersRepositoryImpl.getBanner call alive: one int and the owner are stored,
 * and invokeSuspend returns whatever getBanner returns when re-entered.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GetBannerContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public BannersRepositoryImpl savedOwner;
   public int savedInt;
   public final BannersRepositoryImpl owner;

   public GetBannerContinuation(BannersRepositoryImpl owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      // The return value goes back to the base class, which treats a suspension marker as another
      // pause and anything else as the finished result.
      return this.owner.getBanner(0, this);
   }
}

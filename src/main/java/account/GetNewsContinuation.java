/*
 * Suspension state for NewsRepositoryImpl.getNews, keeping one int and the owner; invokeSuspend
 * records the incoming value and calls getNews again with itself.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GetNewsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public NewsRepositoryImpl savedOwner;
   public int savedInt;
   /**
    * Set once in the constructor; every resume goes back to this same instance.
    */
   public final NewsRepositoryImpl owner;

   public GetNewsContinuation(NewsRepositoryImpl owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.getNews(0, this);
   }
}

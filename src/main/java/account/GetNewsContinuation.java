package account;

import app.coroutine.ContinuationCallback;
import app.coroutines.Continuation2;

/**
 * Resume state for getNews. Resuming passes 0 for the int, so any value needed afterwards sits in
 * savedInt.
 */
public final class GetNewsContinuation extends ContinuationCallback {
   public Object result;
   public int label;
   public NewsRepositoryImpl savedOwner;
   public int savedInt;
   public final NewsRepositoryImpl owner;

   public GetNewsContinuation(NewsRepositoryImpl owner, Continuation2 completion) {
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

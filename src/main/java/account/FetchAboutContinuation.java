/*
 * Suspension state for ContentRepository.fetchAbout, keeping one string and the owner;
 * invokeSuspend records the incoming value and calls fetchAbout again with this object.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchAboutContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public ContentRepository savedOwner;
   /**
    * Kept as a field because the locals of the frame that suspended do not outlive the suspension.
    */
   public String savedString;
   public final ContentRepository owner;

   public FetchAboutContinuation(ContentRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.fetchAbout(null, this);
   }
}

/*
 * Suspension state for FeedbackRepository.sendFeedback, saving four strings, a byte array and the
 * owner; invokeSuspend records the resumed value and calls sendFeedback again with this object.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SendFeedbackContinuation extends ContinuationImpl {
   public String savedString1;
   public String savedString2;
   public String savedString3;
   public byte[] savedBytes;
   public Object result;
   public int label;
   public FeedbackRepository savedOwner;
   public String savedString0;
   public final FeedbackRepository owner;

   public SendFeedbackContinuation(FeedbackRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Stored first, since sendFeedback receives only this object from which to read the value.
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.sendFeedback(null, null, null, null, null, this);
   }
}

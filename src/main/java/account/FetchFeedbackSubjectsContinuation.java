/*
 * Suspension state for FeedbackRepository.fetchFeedbackSubjects, which takes no other arguments,
 * so only the owner, the step label and the resumed result are kept here.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchFeedbackSubjectsContinuation extends ContinuationImpl {
   public int label;
   public FeedbackRepository savedOwner;
   /**
    * Holds whatever the awaited call resumed with, possibly a Kotlin Result failure, for the
    * re-entered method to read.
    */
   public Object result;
   public final FeedbackRepository owner;

   public FetchFeedbackSubjectsContinuation(FeedbackRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.fetchFeedbackSubjects(this);
   }
}

/*
 * Suspension state for AppsRepository.loadApps, which takes no arguments; only the owner, the step
 * label and the resumed result are kept.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadAppsContinuation extends ContinuationImpl {
   public int label;
   public AppsRepository savedOwner;
   public Object result;
   public final AppsRepository owner;

   public LoadAppsContinuation(AppsRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      // The returned object goes straight to the base class, which either pauses again or resumes
      // completion with it.
      return this.owner.loadApps(this);
   }
}

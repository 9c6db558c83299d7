/*
 * State for a suspended MapsRepository.fetchMap call: its two ints and the owner are saved here so
 * they outlive the Java frame that suspended.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchMapContinuation extends ContinuationImpl {
   public int savedInt1;
   public Object result;
   /**
    * Only the top bit is set in this class; all other bits are left for fetchMap to read and
    * write.
    */
   public int label;
   public MapsRepository savedOwner;
   public int savedInt0;
   public final MapsRepository owner;

   public FetchMapContinuation(MapsRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.fetchMap(0, 0, this);
   }
}

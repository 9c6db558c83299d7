/*
 * Holds a suspended LoginRepository.login call; instead of a saved owner it keeps a
 * kotlinx.coroutines Mutex and a plain Object, and resuming re-enters login with itself.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;

public final class LoginContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public Object savedObject;
   /**
    * Kept as a field so the same Mutex instance is still reachable after the pause.
    */
   public Mutex savedSemaphore;
   public final LoginRepository owner;

   public LoginContinuation(LoginRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      return this.owner.login(this);
   }
}

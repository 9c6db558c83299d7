/*
 * Runs as a job that owns a ResultQueue delegate and passes the channel operations straight to it.
 * The job's lifecycle drives the delegate. A normal result closes the delegate with no cause, and
 * a failure closes it with the failure's cause. cancelInternal cancels the delegate first and then
 * this job.
 */
package app.channel;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import app.jobs.AbstractJob;
import app.jobs.BaseDialogFragment;
import app.jobs.CancellableState;
import app.push2.UpdateResumeLambda;
import coroutines2.ParallelAwaitBlock;

public final class DelegatingChannel extends AbstractJob implements ChannelLike, ResultQueue {
   public final ResultQueue delegate;

   public DelegatingChannel(f2.k_2 parentContext, x2.g_2 delegate) {
      super(parentContext, true);
      this.delegate = delegate;
   }

   @Override
   public final boolean isActive() {
      return super.isActive();
   }

   @Override
   public final void cancelInternal(CancellationException cause) {
      Object state = this.getState();
      // Cancellation is skipped when the state is a BaseDialogFragment or a CancellableState that
      // is already cancelled. A null cause is replaced by a v2.i1_2 built from
      // getCancellationMessage and this job.
      if (!(state instanceof BaseDialogFragment) && (!(state instanceof CancellableState) || !((CancellableState)state).isCancelled())) {
         if (cause == null) {
            cause = new v2.i1_2(this.getCancellationMessage(), (Throwable)null, this);
         }

         this.cancelDelegate(cause);
      }
   }

   @Override
   public final x2.a_2 iterator() {
      return this.delegate.iterator();
   }

   @Override
   public final boolean isDelegateClosed() {
      return this.delegate.isDelegateClosed();
   }

   @Override
   public final Object offerDelegate(Object element) {
      return this.delegate.offerDelegate(element);
   }

   @Override
   public final Object receiveDelegate(ParallelAwaitBlock block) {
      // Whatever the delegate returns is passed back unchanged.
      Object result = this.delegate.receiveDelegate(block);
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      return result;
   }

   @Override
   public final Object sendDelegated(Object element, Continuation completion) {
      return this.delegate.sendDelegated(element, completion);
   }

   @Override
   public final Object getDelegateValue() {
      return this.delegate.getDelegateValue();
   }

   @Override
   public final c3.c_2 getDelegateSender() {
      return this.delegate.getDelegateSender();
   }

   @Override
   public final void registerDelegate(UpdateResumeLambda handler) {
      this.delegate.registerDelegate(handler);
   }

   @Override
   public final Object selectDelegate(e0.o_2 select) {
      return this.delegate.selectDelegate(select);
   }

   @Override
   public final void onDelegateResult(Object result) {
      // The cast throws ClassCastException for any non-null result that isn't kotlin.Unit;
      // otherwise the value is ignored.
      kotlin.Unit unit = (kotlin.Unit)result;
      this.delegate.closeDelegate((Throwable)null);
   }

   @Override
   public final void onDelegateCancelled(Throwable cause, boolean handled) {
      // Only when closeDelegate returns false and handled is false do the cause and this job's
      // context go to a_2.F.
      if (!this.delegate.closeDelegate(cause) && !handled) {
         androidx.work.impl.utils.futures.a_2.F(this.context, cause);
      }

   }

   @Override
   public final void cancelDelegate(CancellationException cause) {
      // The delegate is cancelled before this job is cancelled through cancelAndNotify.
      this.delegate.cancelInternal(cause);
      this.cancelAndNotify(cause);
   }

   @Override
   public final boolean closeDelegate(Throwable cause) {
      return this.delegate.closeDelegate(cause);
   }
}

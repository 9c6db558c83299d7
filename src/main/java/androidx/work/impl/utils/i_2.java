// Stands for R8's merged static helpers: kotlinx.coroutines builders, kotlin stdlib functions, Hilt factories, Room's CoroutinesRoom, Koin.
package androidx.work.impl.utils;

import android.content.Context;
import android.os.CancellationSignal;
import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import java.io.Closeable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.internal.UndeliveredElementException;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

/**
 * Static methods that forward to coroutine builders, Kotlin collection, result and string helpers,
 * Hilt factories, Room's coroutine runner and Koin.
 */
public final class i_2 {
   private i_2() {
   }

   /** ResultKt.throwOnFailure. */
   public static void r0(Object result) {
      // Rethrows the exception held by a failed Result; a success value passes through.
      ResultKt.throwOnFailure(result);
   }

   /** ResultKt.createFailure. */
   public static Result.Failure v(Throwable exception) {
      // Wraps exception in a failed Result.
      return (Result.Failure) ResultKt.createFailure(exception);
   }

   /**
    * BuildersKt.launch$default: mask bit 1 = default context, bit 2 = default start. R8 unboxed the
    * CoroutineStart enum to ordinal + 1 (0 = null).
    */
   public static Job X(CoroutineScope scope, CoroutineContext context, int start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
      // If mask bit 1 is set or context is null, the result is EmptyCoroutineContext. For example,
      // mask 1 ignores any context passed in.
      CoroutineContext ctx = (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
      // start is the CoroutineStart ordinal plus one. 0 or mask bit 2 gives DEFAULT, and start 2
      // picks values()[1]. A start beyond the enum's size throws ArrayIndexOutOfBoundsException.
      CoroutineStart coroutineStart = (mask & 2) != 0 || start == 0 ? CoroutineStart.DEFAULT : CoroutineStart.values()[start - 1];
      return BuildersKt.launch(scope, ctx, coroutineStart, block);
   }

   /** BuildersKt.withContext (parameters permuted by R8: continuation first). */
   public static <T> Object u0(Continuation<? super T> completion, CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block) {
      // Reorders the arguments into withContext's own order. The result may be the suspension
      // marker and must be returned to the caller.
      return BuildersKt.withContext(context, block, completion);
   }

   /** BuildersKt.runBlocking with the default (empty) context. */
   public static <T> T j0(Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block) throws InterruptedException {
      // Blocks the calling thread until block finishes.
      return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
   }

   /** JobKt.isActive(CoroutineContext). */
   public static boolean T(CoroutineContext context) {
      // True when the context has no Job or its Job is active.
      return JobKt.isActive(context);
   }

   /** JobKt.Job() with no parent. */
   public static CompletableJob c() {
      // A new root job. A failing child cancels it.
      return JobKt.Job((Job) null);
   }

   /** CoroutineContext.plus. */
   public static CoroutineContext e0(CoroutineContext first, CoroutineContext second) {
      // Elements of second replace elements of first that have the same key.
      return first.plus(second);
   }

   /** CoroutineScopeKt.CoroutineScope(CoroutineContext). */
   public static CoroutineScope b(CoroutineContext context) {
      // Adds a Job when context has none, so the scope can be cancelled.
      return CoroutineScopeKt.CoroutineScope(context);
   }

   /** CoroutineScopeKt.cancel(scope) with no cause. */
   public static void o(CoroutineScope scope) {
      // Cancels the scope's Job. A scope without a Job throws IllegalStateException.
      CoroutineScopeKt.cancel(scope, null);
   }

   /**
    * ChannelKt.Channel$default: mask bit 2 = default overflow, bit 4 = no onUndeliveredElement. R8
    * unboxed the BufferOverflow enum to ordinal + 1 (0 = null).
    */
   public static <E> Channel<E> a(int capacity, int overflow, int mask) {
      // overflow is the BufferOverflow ordinal plus one; 0 or mask bit 2 gives SUSPEND. The
      // undelivered-element handler passed on is always null.
      BufferOverflow onOverflow = (mask & 2) != 0 || overflow == 0 ? BufferOverflow.SUSPEND : BufferOverflow.values()[overflow - 1];
      return ChannelKt.Channel(capacity, onOverflow, null);
   }

   /** OnUndeliveredElementKt.callUndeliveredElementCatchingException. */
   public static <E> UndeliveredElementException m(Function1<? super E, Unit> onUndeliveredElement, E element, UndeliveredElementException undeliveredElementException) {
      // The handler's own exception is caught and joined to the exception that is returned, so it
      // never propagates.
      return OnUndeliveredElementKt.callUndeliveredElementCatchingException(onUndeliveredElement, element, undeliveredElementException);
   }

   /** CollectionsKt.listOf(T). */
   public static <T> List<T> Y(T element) {
      // Returns an immutable list with one element.
      return CollectionsKt.listOf(element);
   }

   /** CollectionsKt.listOf(T...). */
   @SafeVarargs
   public static <T> List<T> Z(T... elements) {
      return CollectionsKt.listOf(elements);
   }

   /** CollectionsKt.getLastIndex. */
   public static <T> int K(List<? extends T> list) {
      // Returns size minus 1, so an empty list gives -1.
      return CollectionsKt.getLastIndex(list);
   }

   /** CollectionsKt.throwIndexOverflow. */
   public static void q0() {
      // Throws ArithmeticException when an index has passed Int.MAX_VALUE.
      CollectionsKt.throwIndexOverflow();
   }

   /** CloseableKt.closeFinally. */
   public static void r(Closeable closeable, Throwable cause) {
      // Closes closeable, and does nothing when it is null. When cause is non-null, an exception
      // from close is added to cause as suppressed instead of replacing it.
      CloseableKt.closeFinally(closeable, cause);
   }

   /** StringsKt.trimIndent. */
   public static String s0(String text) {
      // Removes the indent shared by all lines and drops a blank first or last line. For example,
      // '  a' and '    b' become 'a' and '  b'.
      return StringsKt.trimIndent(text);
   }

   /** Koin ModuleKt.flatten. */
   public static Set<Module> C(List<Module> modules) {
      // Includes each module reached through includes exactly once.
      return ModuleKt.flatten(modules);
   }

   /** Koin QualifierKt.named(String). */
   public static StringQualifier b0(String name) {
      // Makes a qualifier that tells apart Koin definitions of the same type.
      return QualifierKt.named(name);
   }

   /** DefaultViewModelFactories.getFragmentFactory. */
   public static ViewModelProvider.Factory I(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
      // Hilt's factory for the fragment's injected ViewModels. Other ViewModels go to
      // delegateFactory.
      return DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory);
   }

   /** DefaultViewModelFactories.getActivityFactory. */
   public static ViewModelProvider.Factory E(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
      return DefaultViewModelFactories.getActivityFactory(activity, delegateFactory);
   }

   /** BroadcastReceiverComponentManager.generatedComponent. */
   public static Object D(Context context) {
      return BroadcastReceiverComponentManager.generatedComponent(context);
   }

   /** CoroutinesRoom.execute(db, inTransaction = true, callable, continuation). */
   public static <R> Object B(RoomDatabase db, Callable<R> callable, Continuation<? super R> completion) {
      // Runs callable inside a database transaction and suspends until it ends.
      return CoroutinesRoom.execute(db, true, callable, completion);
   }

   /** CoroutinesRoom.execute(db, inTransaction = false, cancellationSignal, callable, continuation). */
   public static <R> Object A(RoomDatabase db, CancellationSignal cancellationSignal, Callable<R> callable, Continuation<? super R> completion) {
      // Runs callable outside a transaction. Cancelling the coroutine triggers cancellationSignal
      // so that the query can stop.
      return CoroutinesRoom.execute(db, false, cancellationSignal, callable, completion);
   }
}

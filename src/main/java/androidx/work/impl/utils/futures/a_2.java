// Stands for R8's merged static helpers: kotlin.jvm.internal.Intrinsics, Hilt's checks, and a few Kotlin/coroutines top-level functions.
package androidx.work.impl.utils.futures;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Static methods that forward their arguments to Kotlin runtime checks, Hilt checks and Kotlin or
 * coroutines helpers, and return the result unchanged.
 */
public final class a_2 {
   private a_2() {
   }

   /** Intrinsics.throwUninitializedPropertyAccessException. */
   public static void X(String propertyName) {
      // Always throws UninitializedPropertyAccessException naming the lateinit property.
      Intrinsics.throwUninitializedPropertyAccessException(propertyName);
   }

   /** Intrinsics.checkNotNullParameter. */
   public static void q(Object value, String paramName) {
      // Throws NullPointerException naming the parameter when value is null.
      Intrinsics.checkNotNullParameter(value, paramName);
   }

   /** Intrinsics.checkNotNullExpressionValue. */
   public static void o(Object value, String expression) {
      // Throws NullPointerException quoting the expression when value is null.
      Intrinsics.checkNotNullExpressionValue(value, expression);
   }

   /** Intrinsics.checkNotNull. */
   public static void m(Object value) {
      Intrinsics.checkNotNull(value);
   }

   /** Intrinsics.areEqual. */
   public static boolean c(Object first, Object second) {
      // Null-aware equality: two nulls are equal; otherwise first.equals(second) decides.
      return Intrinsics.areEqual(first, second);
   }

   /** FragmentGetContextFix.isFragmentGetContextFixDisabled. */
   public static boolean J(Context context) {
      return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
   }

   /** dagger.hilt.internal.Preconditions.checkState. */
   public static void t(boolean expression, String message) {
      // Throws IllegalStateException with message when expression is false.
      Preconditions.checkState(expression, message);
   }

   /** CoroutineExceptionHandlerKt.handleCoroutineException. */
   public static void F(CoroutineContext context, Throwable exception) {
      CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
   }

   /** MathKt.roundToInt. */
   public static int R(float value) {
      // Rounds halves up; for example, 2.5f gives 3 and -2.5f gives -2. NaN throws
      // IllegalArgumentException.
      return MathKt.roundToInt(value);
   }

   /** LazyKt.lazy with a thread-safety mode. */
   public static <T> Lazy<T> L(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
      // mode decides how initializer runs when several threads read the value first at once.
      return LazyKt.lazy(mode, initializer);
   }

   /** EnumEntriesKt.enumEntries. */
   public static <E extends Enum<E>> EnumEntries<E> B(E[] entries) {
      return EnumEntriesKt.enumEntries(entries);
   }

   /** ProduceKt.awaitClose (suspending; called from a continuation's invokeSuspend). */
   public static Object f(ProducerScope<?> scope, Function0<kotlin.Unit> block, Continuation<? super kotlin.Unit> completion) {
      // May return the suspension marker, which the caller must hand straight back.
      return ProduceKt.awaitClose(scope, block, completion);
   }
}

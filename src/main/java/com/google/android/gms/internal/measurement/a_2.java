// Stands for R8 outlines (instruction sequences shared by several call sites); no library member.
package com.google.android.gms.internal.measurement;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class a_2 {
   private a_2() {
   }

   /** Kotlin's String.format(format, *args): String.format(format, Arrays.copyOf(args, count)), checked non-null. */
   public static String i(Object[] args, int count, String format, String expression) {
      String result = String.format(format, Arrays.copyOf(args, count));
      Intrinsics.checkNotNullExpressionValue(result, expression);
      return result;
   }

   /** An enum constant's string form (its name). */
   public static String A(Object value) {
      return String.valueOf(value);
   }
}

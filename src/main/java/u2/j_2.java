// Stands for kotlin.text.StringsKt (R8-renamed members; default arguments filled in, removePrefix's arguments permuted).
package u2;

import java.util.List;
import kotlin.text.StringsKt;

public final class j_2 {
   private j_2() {
   }

   /** contains(text, other, ignoreCase = false). */
   public static boolean N0(CharSequence text, CharSequence other) {
      return StringsKt.contains(text, other, false);
   }

   /** endsWith(text, suffix, ignoreCase = false). */
   public static boolean Q0(String text, String suffix) {
      return StringsKt.endsWith(text, suffix, false);
   }

   /** removePrefix(text, prefix); R8 passes the prefix first. */
   public static String f1(CharSequence prefix, String text) {
      return StringsKt.removePrefix(text, prefix);
   }

   /** split(text, delimiters, ignoreCase = false, limit = 0). */
   public static List<String> l1(CharSequence text, String[] delimiters) {
      return StringsKt.split(text, delimiters, false, 0);
   }

   /** startsWith(text, prefix, ignoreCase). */
   public static boolean n1(String text, String prefix, boolean ignoreCase) {
      return StringsKt.startsWith(text, prefix, ignoreCase);
   }

   /** startsWith(text, prefix, ignoreCase = false). */
   public static boolean o1(String text, String prefix) {
      return StringsKt.startsWith(text, prefix, false);
   }

   /** trim(text). */
   public static CharSequence s1(CharSequence text) {
      return StringsKt.trim(text);
   }
}

package text;

// Stands for an R8-merged bag of kotlin.text.StringsKt members (the $default forms with their defaults filled in).
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class StringUtils {
   private StringUtils() {
   }

   public static String replace(String text, String oldValue, String newValue) {
      return StringsKt.replace(text, oldValue, newValue, false);
   }

   public static String replaceFirst(String text, String oldValue, String newValue) {
      return StringsKt.replaceFirst(text, oldValue, newValue, false);
   }

   public static boolean contains(CharSequence text, CharSequence other) {
      return StringsKt.contains(text, other, false);
   }

   public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
      return StringsKt.contains(text, other, ignoreCase);
   }

   public static boolean startsWith(String text, String prefix) {
      return StringsKt.startsWith(text, prefix, false);
   }

   public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
      return StringsKt.startsWith(text, prefix, ignoreCase);
   }

   // indexOf$default: bit 2 of mask = default startIndex (0), bit 4 = default ignoreCase (false).
   public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
      if ((mask & 2) != 0) {
         startIndex = 0;
      }
      if ((mask & 4) != 0) {
         ignoreCase = false;
      }
      return StringsKt.indexOf(text, string, startIndex, ignoreCase);
   }

   // lastIndexOf$default with startIndex and ignoreCase left at their defaults.
   public static int lastIndexOf(CharSequence text, String string, int mask) {
      return StringsKt.lastIndexOf(text, string, StringsKt.getLastIndex(text), false);
   }

   public static List<String> split(CharSequence text, String[] delimiters) {
      return StringsKt.split(text, delimiters, false, 0);
   }

   public static int getLastIndex(CharSequence text) {
      return StringsKt.getLastIndex(text);
   }

   public static byte[] stringToBytes(String text) {
      return text.getBytes(Charsets.UTF_8);
   }

   // Outline inferred from its one caller: an "activate_<number>" key matches the card number.
   public static boolean equalsNumber(String key, String number) {
      return Intrinsics.areEqual(StringsKt.removePrefix(key, "activate_"), number);
   }
}

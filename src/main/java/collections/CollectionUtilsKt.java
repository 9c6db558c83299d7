package collections;

// Stands for kotlin.collections.CollectionsKt members as R8 left them (joinToString$default with its mask, first, sort, take).
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionUtilsKt {
   private CollectionUtilsKt() {
   }

   // joinToString$default: mask bit 1 = separator, 2 = prefix, 4 = postfix, 8 = limit, 16 = truncated, 32 = transform.
   public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
      return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
            (mask & 4) != 0 ? "" : postfix, -1, "...", (mask & 32) != 0 ? null : transform);
   }

   public static Object first(Iterable iterable) {
      return CollectionsKt.first(iterable);
   }

   public static void sortInPlace(List list) {
      CollectionsKt.sort(list);
   }

   // Iterable.asIterable() is inline-only: it returns the receiver.
   public static <T> Iterable<T> asIterable(Iterable<T> iterable) {
      return iterable;
   }

   public static <T> List<T> takeFirst(Iterable<T> iterable, int n) {
      return CollectionsKt.take(iterable, n);
   }
}

// Stands for kotlin.collections.CollectionsKt (R8-renamed members; X0 is joinToString$default with limit/truncated dropped).
package c2;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Static one-call forwarders to kotlin.collections.CollectionsKt, with no state of their own.
 */
public final class m_2 {
   private m_2() {
   }

   /** first(list). */
   public static <T> T T0(List<? extends T> list) {
      // first throws NoSuchElementException when the list is empty.
      return CollectionsKt.first(list);
   }

   /** joinToString$default: mask bit 1 = separator, 2 = prefix, 4 = postfix, 32 = transform take their defaults. */
   public static <T> String X0(Iterable<? extends T> items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int mask) {
      // Each set mask bit replaces the passed argument with joinToString's default. limit is fixed
      // at -1 (no limit) and the truncation text at "...". For example, mask 6 keeps the given
      // separator but uses an empty prefix and postfix.
      return CollectionsKt.joinToString(items,
            (mask & 1) != 0 ? ", " : separator,
            (mask & 2) != 0 ? "" : prefix,
            (mask & 4) != 0 ? "" : postfix,
            -1, "...",
            (mask & 32) != 0 ? null : transform);
   }

   /** plus(collection, elements). */
   public static <T> List<T> b1(Iterable<? extends T> first, Iterable<? extends T> second) {
      return CollectionsKt.plus(first, second);
   }

   /** toByteArray(bytes). */
   public static byte[] h1(Collection<Byte> bytes) {
      return CollectionsKt.toByteArray(bytes);
   }

   /** toCharArray(chars). */
   public static char[] i1(Collection<Character> chars) {
      return CollectionsKt.toCharArray(chars);
   }

   /** toMutableList(collection). */
   public static <T> List<T> l1(Collection<? extends T> collection) {
      // toMutableList builds a new list, so later changes to it do not reach the source
      // collection.
      return CollectionsKt.toMutableList(collection);
   }
}

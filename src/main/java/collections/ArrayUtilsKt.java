package collections;

// Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10), kept by R8 under two names.
import kotlin.collections.CollectionsKt;

public final class ArrayUtilsKt {
   private ArrayUtilsKt() {
   }

   public static int sizeOrDefault(Iterable iterable) {
      return CollectionsKt.collectionSizeOrDefault(iterable, 10);
   }

   // Its callers pass the result to new ArrayList(int) before a map loop, as for sizeOrDefault.
   public static int asCollection(Iterable iterable) {
      return CollectionsKt.collectionSizeOrDefault(iterable, 10);
   }
}

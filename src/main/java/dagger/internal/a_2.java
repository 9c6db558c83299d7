package dagger.internal;

// Stands for dagger.internal.DoubleCheck: a(provider) = DoubleCheck.provider(provider).
public final class a_2 {
   private a_2() {
   }

   public static <T> Provider<T> a(Provider<T> delegate) {
      return DoubleCheck.provider(delegate);
   }
}

// Stands for an R8 outline (new StringBuilder(text)); no library member.
package androidx.constraintlayout.core;

public final class i_2 {
   private i_2() {
   }

   /** new StringBuilder(text). */
   public static StringBuilder a(String text) {
      return new StringBuilder(text);
   }
}

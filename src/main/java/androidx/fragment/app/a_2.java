// Stands for androidx.fragment.app.BackStackRecord (final, package-private ctor) under its obfuscated name; hands each call to fm.beginTransaction().
package androidx.fragment.app;

public final class a_2 {
   private final FragmentTransaction transaction;

   public a_2(FragmentManager fragmentManager) {
      this.transaction = fragmentManager.beginTransaction();
   }

   /** commitInternal(allowStateLoss): commit() or commitAllowingStateLoss(). */
   public int g(boolean allowStateLoss) {
      return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
   }

   /** setCustomAnimations(enter, exit). */
   public FragmentTransaction e(int enter, int exit) {
      return transaction.setCustomAnimations(enter, exit);
   }

   /** replace(containerViewId, fragment, tag). */
   public FragmentTransaction d(int containerViewId, Fragment fragment, String tag) {
      return transaction.replace(containerViewId, fragment, tag);
   }

   /** doAddOp(containerViewId, fragment, tag, opcmd); opcmd 1 is OP_ADD, 2 is OP_REPLACE. */
   public FragmentTransaction c(int containerViewId, Fragment fragment, String tag, int opcmd) {
      if (opcmd == 2) {
         return transaction.replace(containerViewId, fragment, tag);
      }
      if (opcmd != 1) {
         throw new IllegalArgumentException("Unsupported op " + opcmd);
      }
      return transaction.add(containerViewId, fragment, tag);
   }

   /** hide(fragment). */
   public FragmentTransaction i(Fragment fragment) {
      return transaction.hide(fragment);
   }

   /** remove(fragment). */
   public FragmentTransaction j(Fragment fragment) {
      return transaction.remove(fragment);
   }

   /** show(fragment). */
   public FragmentTransaction k(Fragment fragment) {
      return transaction.show(fragment);
   }
}

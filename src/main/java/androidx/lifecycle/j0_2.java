// Stands for androidx.lifecycle.MutableLiveData under its obfuscated name: k = setValue, d = getValue.
package androidx.lifecycle;

public class j0_2<T> extends MutableLiveData<T> {
   public j0_2() {
      super();
   }

   public j0_2(T value) {
      super(value);
   }

   /** MutableLiveData.setValue. */
   public void k(T value) {
      setValue(value);
   }

   /** LiveData.getValue. */
   public T d() {
      return getValue();
   }
}

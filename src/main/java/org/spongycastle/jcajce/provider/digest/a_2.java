// Stands for R8 outlines (instruction sequences shared by several call sites); no library member.
package org.spongycastle.jcajce.provider.digest;

import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import app.ui.AttachCardFragment;
import app.ui.CardStateRunnable;
import app.ui.NfcCardAnimationRunnable;
import app.ui.NfcCardFragment;
import app.ui.NfcStateRunnable;
import app.ui.NfcUiUpdater;
import app.ui.VirtualCardFragment;
import app.ui.VirtualCardFragment2;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class a_2 {
   private a_2() {
   }

   /** checkNotNullParameter(parent, name), then inflates layout into root without attaching (adapter view holders). */
   public static View d(ViewGroup parent, String paramName, int layout, ViewGroup root, boolean attachToRoot) {
      Intrinsics.checkNotNullParameter(parent, paramName);
      return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
   }

   /** Posts a loader's error to its screen's LiveData as an event, with the screen's show-errors wish. */
   public static void r(Exception e, boolean showErrors, androidx.lifecycle.MutableLiveData liveData) {
      liveData.setValue(new app.events.ShowErrorEvent(e, showErrors));
   }

   /** Sets the text colour from a colour resource. */
   public static void p(int colorRes, TextView textView) {
      textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
   }

   /** One step of a data-class hashCode: (value.hashCode() + result) * multiplier. */
   public static int a(String value, int result, int multiplier) {
      return (value.hashCode() + result) * multiplier;
   }

   /** sb.append(value).append(end).toString(). */
   public static String f(StringBuilder sb, String value, char end) {
      return sb.append(value).append(end).toString();
   }

   /** list.add(Integer.valueOf(value)). */
   public static boolean q(int value, List<Integer> list) {
      return list.add(Integer.valueOf(value));
   }

   /** Room: binds the last query argument, then DBUtil.createCancellationSignal(). */
   public static CancellationSignal c(SupportSQLiteProgram statement, int index, long value) {
      statement.bindLong(index, value);
      return DBUtil.createCancellationSignal();
   }

   /** NFC screen step of NfcCardFragment, posted to the view. */
   public static void w(NfcCardFragment owner, int step, View view) {
      view.post(new NfcUiUpdater(owner, step));
   }

   /** NFC screen step of AttachCardFragment, posted to the view. */
   public static void v(AttachCardFragment owner, int step, View view) {
      view.post(new NfcStateRunnable(owner, step));
   }

   /** NFC animation step of the virtual-card screen (CardStateRunnable), posted to the view. */
   public static void x(VirtualCardFragment2 owner, int step, View view) {
      view.post(new CardStateRunnable(owner, step));
   }

   /** NFC animation step of the virtual-card screen (NfcCardAnimationRunnable), posted to the view. */
   public static void y(VirtualCardFragment owner, int step, View view) {
      view.post(new NfcCardAnimationRunnable(owner, step));
   }
}

/*
 * Injects an activity's dependencies the first time the activity gets a context. Each listener
 * holds its activity and a kind from 1 to 5 that names the activity's class. onContextAvailable
 * casts owner to that class and calls the matching generated injector. Any other kind throws
 * IllegalArgumentException.
 */
package androidx.appcompat.app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ru.cyvezo.transport.activity.*;

// R8 lambda group (no library member): the OnContextAvailableListener that each Hilt_*Activity
// constructor registers; on the first context it runs Hilt's inject() for the activity of its kind.
public final class m_2 implements OnContextAvailableListener {
   public final Object owner;
   public final int kind;

   public m_2(Object owner, int kind) {
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public void onContextAvailable(Context context) {
      switch (this.kind) {
         case 1: {
            // owner must be of the class that this kind names, or the cast throws
            // ClassCastException.
            Hilt_CardWidgetConfigureActivity activity = (Hilt_CardWidgetConfigureActivity) this.owner;
            // The flag is set before injecting, so a later context callback injects nothing more.
            if (!activity.injected) {
               activity.injected = true;
               ((CardWidgetConfigureActivity_GeneratedInjector) activity.generatedComponent()).injectCardWidgetConfigureActivity((CardWidgetConfigureActivity) activity);
            }
            return;
         }
         case 2: {
            Hilt_CardWidgetShortcutConfigureActivity activity = (Hilt_CardWidgetShortcutConfigureActivity) this.owner;
            if (!activity.injected) {
               activity.injected = true;
               ((CardWidgetShortcutConfigureActivity_GeneratedInjector) activity.generatedComponent()).injectCardWidgetShortcutConfigureActivity((CardWidgetShortcutConfigureActivity) activity);
            }
            return;
         }
         case 3: {
            Hilt_FastPayActivity activity = (Hilt_FastPayActivity) this.owner;
            if (!activity.injected) {
               activity.injected = true;
               ((FastPayActivity_GeneratedInjector) activity.generatedComponent()).injectFastPayActivity((FastPayActivity) activity);
            }
            return;
         }
         case 4: {
            Hilt_NewMainActivity activity = (Hilt_NewMainActivity) this.owner;
            if (!activity.injected) {
               activity.injected = true;
               ((NewMainActivity_GeneratedInjector) activity.generatedComponent()).injectNewMainActivity((NewMainActivity) activity);
            }
            return;
         }
         case 5: {
            Hilt_ScanActivity activity = (Hilt_ScanActivity) this.owner;
            if (!activity.injected) {
               activity.injected = true;
               ((ScanActivity_GeneratedInjector) activity.generatedComponent()).injectScanActivity((ScanActivity) activity);
            }
            return;
         }
         default:
            throw new IllegalArgumentException("unknown kind " + this.kind);
      }
   }
}

/*
 * Static forwarders to Room cursor and SQL helpers, ContextCompat drawable lookup, the lifecycle
 * coroutine scope and Drawable-to-Bitmap conversion. Several methods behave the same. Three
 * resolve a column index or throw, five return the owner's lifecycle scope, and two convert a
 * drawable at its intrinsic size. No state is held, so calls need no order.
 */
package app.jobs;

// Stands for an R8-merged bag of library helpers: Room's CursorUtil/StringUtil, ContextCompat.getDrawable, lifecycleScope, Drawable.toBitmap.
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

public final class ContextDrawables {
   private ContextDrawables() {
   }

   public static int columnIndex(Cursor cursor, String name) {
      // Throws IllegalArgumentException when the cursor has no column of that name.
      return CursorUtil.getColumnIndexOrThrow(cursor, name);
   }

   public static int columnIndexOf(Cursor cursor, String name) {
      return CursorUtil.getColumnIndexOrThrow(cursor, name);
   }

   public static int getColumnIndexOrThrow(Cursor cursor, String name) {
      return CursorUtil.getColumnIndexOrThrow(cursor, name);
   }

   public static int getColumnIndex(Cursor cursor, String name) {
      // Unlike the three throwing variants, a missing column gives -1 here.
      return CursorUtil.getColumnIndex(cursor, name);
   }

   public static void appendPlaceholders(StringBuilder builder, int count) {
      // Appends count comma-separated question marks, so count 3 adds "?,?,?" and count 0 adds
      // nothing.
      StringUtil.appendPlaceholders(builder, count);
   }

   public static Drawable getDrawable(Context context, int id) {
      // An id with no matching resource makes the lookup throw Resources.NotFoundException.
      return ContextCompat.getDrawable(context, id);
   }

   public static LifecycleCoroutineScope scope(LifecycleOwner owner) {
      // The scope is tied to the owner's lifecycle and is cancelled when that lifecycle is
      // destroyed.
      return LifecycleOwnerKt.getLifecycleScope(owner);
   }

   public static LifecycleCoroutineScope scopeOf(LifecycleOwner owner) {
      return LifecycleOwnerKt.getLifecycleScope(owner);
   }

   public static LifecycleCoroutineScope getScope(LifecycleOwner owner) {
      return LifecycleOwnerKt.getLifecycleScope(owner);
   }

   public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
      return LifecycleOwnerKt.getLifecycleScope(owner);
   }

   public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
      return LifecycleOwnerKt.getLifecycleScope(owner);
   }

   // Drawable.toBitmap() with its defaults: intrinsic size, no config.
   public static Bitmap drawableToBitmap(Drawable drawable) {
      // A drawable with no intrinsic size reports -1 for width and height, and bitmap creation
      // rejects a size that is not positive.
      return DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
   }

   public static Bitmap toBitmap(Drawable drawable) {
      return DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
   }
}

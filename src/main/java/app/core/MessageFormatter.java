/*
 * Static helpers that shorten common call sites. One checks a Kotlin parameter for null, two fetch
 * a fragment's activity-scoped ViewModel factory or store, and the rest build strings from a
 * start, an int or text, and an end. The class holds no fields and cannot be instantiated, so each
 * method stands alone and calls need no order.
 */
package app.core;

// Stands for an R8 outline bag (no library class): StringBuilder append chains, checkNotNullParameter, and the
// fragment-ktx activityViewModels() producers (requireActivity().getDefaultViewModelProviderFactory()/getViewModelStore()).
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

public final class MessageFormatter {
   private MessageFormatter() {
   }

   public static void checkName(Object value, String name) {
      // Throws when value is null, with name in the message.
      Intrinsics.checkNotNullParameter(value, name);
   }

   public static ViewModelProvider.Factory activityViewModelFactory(Fragment fragment, String expression) {
      // requireActivity throws IllegalStateException while the fragment is not attached, so call
      // this only after attach.
      ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
      // The expression text is used only in the message if the factory is null.
      Intrinsics.checkNotNullExpressionValue(factory, expression);
      return factory;
   }

   public static ViewModelStore activityViewModelStore(Fragment fragment, String expression) {
      ViewModelStore store = fragment.requireActivity().getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(store, expression);
      return store;
   }

   public static StringBuilder builderOf(String start, String text) {
      return new StringBuilder(start).append(text);
   }

   /**
    * For example, builderOf("Page ", 3, " of") yields a builder holding "Page 3 of".
    */
   public static StringBuilder builderOf(String start, int value, String text) {
      return new StringBuilder(start).append(value).append(text);
   }

   public static StringBuilder newBuilder(String start, String text, String end) {
      return new StringBuilder(start).append(text).append(end);
   }

   public static String format(String start, int value) {
      return start + value;
   }

   /**
    * Appends to the caller's builder, so it is changed as well as returned. For example, a builder
    * holding "x=" with 5 and ';' gives "x=5;".
    */
   public static String format(StringBuilder builder, int value, char end) {
      return builder.append(value).append(end).toString();
   }

   public static String appendAndClose(StringBuilder builder, int value, char end) {
      return builder.append(value).append(end).toString();
   }

   public static String concat(String start, String text, String end) {
      return start + text + end;
   }

   /**
    * The caller's builder keeps the appended text after the call.
    */
   public static String concat(StringBuilder builder, String text, String end) {
      return builder.append(text).append(end).toString();
   }

   public static String appendAndBuild(StringBuilder builder, String text, String end) {
      return builder.append(text).append(end).toString();
   }

   public static String buildPage(StringBuilder builder, String text, String end) {
      return builder.append(text).append(end).toString();
   }
}

/*
 * Coroutine body that shows or clears the e-mail validation error on the signup fragment's input
 * layout. With showError true it sets the emailErrorText string and enables the error. With false
 * it sets a null error and disables it. It does not suspend.
 */
package app.ui;

import com.google.android.material.textfield.TextInputLayout;

import net.payiq.ekarta.R;

public final class SetMailErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda
    implements kotlin.jvm.functions.Function2<Object, Object, Object> {

  public final boolean showError;

  public final SignupEmailFragment owner;

  public SetMailErrorCoroutine(
      SignupEmailFragment owner,
      boolean showError,
      kotlin.coroutines.Continuation completion) {
    super(2, completion);
    this.owner = owner;
    this.showError = showError;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
    return new SetMailErrorCoroutine(this.owner, this.showError, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    SetMailErrorCoroutine coroutine =
        (SetMailErrorCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    androidx.work.impl.utils.i_2.r0(result);
    TextInputLayout emailInputLayout = owner.emailInputLayout;
    // A null layout, for example before the view exists, goes to a_2.X with the field name and
    // then to throw null, which raises NullPointerException.
    if (emailInputLayout == null) {
      androidx.work.impl.utils.futures.a_2.X("mailInputLayout");
      throw null;
    } else {
      emailInputLayout.setError(
          showError ? owner.getString(R.string.emailErrorText) : null);
    }
    // The field is read again rather than reusing the first local, so the same null handling
    // repeats.
    TextInputLayout emailInputLayout2 = owner.emailInputLayout;
    if (emailInputLayout2 == null) {
      androidx.work.impl.utils.futures.a_2.X("mailInputLayout");
      throw null;
    }
    // Runs after setError, so the enabled state ends up matching showError whatever the text step
    // did.
    emailInputLayout2.setErrorEnabled(showError);
    return kotlin.Unit.INSTANCE;
  }
}

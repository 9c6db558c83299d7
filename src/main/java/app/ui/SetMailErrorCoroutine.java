package app.ui;

import com.google.android.material.textfield.TextInputLayout;

import net.payiq.ekarta.R;

/**
 * Shows or clears the e-mail error on the signup fragment's input layout.
 */
public final class SetMailErrorCoroutine extends h2.i_2
    implements m2.p_2 {

  public final boolean showError;

  public final SignupEmailFragment owner;

  public SetMailErrorCoroutine(
      SignupEmailFragment owner,
      boolean showError,
      f2.f_2 completion) {
    this.owner = owner;
    this.showError = showError;
    super(2, completion);
  }

  @Override
  public final f2.f_2 create(Object value, f2.f_2 completion) {
    return new SetMailErrorCoroutine(this.owner, this.showError, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    SetMailErrorCoroutine coroutine =
        (SetMailErrorCoroutine) create((v2.e0_2) scope, (f2.f_2) completion);
    b2.n_2 unit = b2.n_2.a;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    g2.a_2 coroutineSingletons =
        g2.a_2.COROUTINE_SUSPENDED;
    androidx.work.impl.utils.i_2.r0(result);
    // The layout must be bound before this runs; a null layout ends in throw null, not a skipped
    // update.
    TextInputLayout emailInputLayout = owner.emailInputLayout;
    if (emailInputLayout == null) {
      androidx.work.impl.utils.futures.a_2.X("mailInputLayout");
      throw null;
    } else {
      // Passing null clears the error text when showError is false.
      emailInputLayout.setError(
          showError ? owner.getString(R.string.emailErrorText) : null);
    }
    TextInputLayout emailInputLayout2 = owner.emailInputLayout;
    if (emailInputLayout2 == null) {
      androidx.work.impl.utils.futures.a_2.X("mailInputLayout");
      throw null;
    }
    // The error area is enabled only while an error is shown.
    emailInputLayout2.setErrorEnabled(showError);
    return b2.n_2.a;
  }
}

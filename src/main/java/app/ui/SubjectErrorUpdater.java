package app.ui;

import com.google.android.material.textfield.TextInputLayout;

import net.payiq.ekarta.R;

/**
 * Coroutine body that shows or clears the feedback subject error. It has no suspension point, so
 * it runs to the end in one step.
 */
public final class SubjectErrorUpdater extends h2.i_2 implements m2.p_2 {
    public final FeedbackFragment fragment;
    public final boolean hasError;

    public SubjectErrorUpdater(FeedbackFragment fragment, boolean hasError, f2.f_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.hasError = hasError;
    }

    @Override
    public f2.f_2 create(Object obj, f2.f_2 continuation) {
        return new SubjectErrorUpdater(fragment, hasError, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((SubjectErrorUpdater) create((v2.e0_2) obj, (f2.f_2) obj2)).invokeSuspend(b2.n_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);

        final FeedbackFragment fragment = this.fragment;
        final boolean hasError = this.hasError;

        // If the layout is null, the body throws here and no error state changes.
        TextInputLayout subjectInputLayout = fragment.themeInputLayout;
        if (subjectInputLayout == null) {
            androidx.work.impl.utils.futures.a_2.X("themeInputLayout");
            throw null;
        }

        // Passing null clears any message set by an earlier run.
        subjectInputLayout.setError(hasError ? fragment.getString(R.string.feedbackSubjectError) : null);

        TextInputLayout emailInputLayout = fragment.themeInputLayout;
        if (emailInputLayout == null) {
            androidx.work.impl.utils.futures.a_2.X("themeInputLayout");
            throw null;
        }
        // When hasError is false, the error area is switched off as well as emptied.
        emailInputLayout.setErrorEnabled(hasError);

        return b2.n_2.a;
    }
}

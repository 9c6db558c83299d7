/*
 * Shows or clears the subject error on a FeedbackFragment's themeInputLayout, run as a coroutine
 * body. When hasError is true, the layout gets the feedbackSubjectError string as its error. When
 * it is false, the layout gets null, which clears the message, and errorEnabled is then set to
 * match. invoke makes a fresh instance for the continuation and runs invokeSuspend once without
 * suspending.
 */
package app.ui;

import com.google.android.material.textfield.TextInputLayout;

import net.payiq.ekarta.R;

public final class SubjectErrorUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FeedbackFragment fragment;
    public final boolean hasError;

    public SubjectErrorUpdater(FeedbackFragment fragment, boolean hasError, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.hasError = hasError;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SubjectErrorUpdater(fragment, hasError, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((SubjectErrorUpdater) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);

        final FeedbackFragment fragment = this.fragment;
        final boolean hasError = this.hasError;

        TextInputLayout subjectInputLayout = fragment.themeInputLayout;
        // themeInputLayout must be set before this runs. With a null field this branch never
        // returns normally: even if a_2.X returns, throw null raises a NullPointerException.
        if (subjectInputLayout == null) {
            androidx.work.impl.utils.futures.a_2.X("themeInputLayout");
            throw null;
        }

        subjectInputLayout.setError(hasError ? fragment.getString(R.string.feedbackSubjectError) : null);

        // The same themeInputLayout field is read a second time here, so both the message and
        // errorEnabled apply to that one layout.
        TextInputLayout emailInputLayout = fragment.themeInputLayout;
        if (emailInputLayout == null) {
            androidx.work.impl.utils.futures.a_2.X("themeInputLayout");
            throw null;
        }
        // Setting errorEnabled to false after clearing the error also drops the space the layout
        // keeps for error text; true keeps it shown.
        emailInputLayout.setErrorEnabled(hasError);

        return kotlin.Unit.INSTANCE;
    }
}

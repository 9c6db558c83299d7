/*
 * Coroutine body that shows or clears the message error on the feedback form, according to the
 * showError flag it was built with. When the flag is true, the error text comes from
 * R.string.feedbackMessageError and the error line is enabled. When it is false, the text is set
 * to null and the error line is disabled. The fragment's messageInputLayout must already be set.
 * If it is null, X is called with the field name and the body ends in a NullPointerException from
 * throw null.
 */
package app.ui;

import com.google.android.material.textfield.TextInputLayout;

import net.payiq.ekarta.R;

public final class MessageErrorUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final FeedbackFragment fragment;
    public final boolean showError;

    public MessageErrorUpdater(FeedbackFragment feedbackFragment, boolean z, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.fragment = feedbackFragment;
        this.showError = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new MessageErrorUpdater(this.fragment, this.showError, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((MessageErrorUpdater) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        FeedbackFragment feedbackFragment = this.fragment;
        TextInputLayout textInputLayout = feedbackFragment.messageInputLayout;
        boolean z = this.showError;
        if (textInputLayout == null) {
            androidx.work.impl.utils.futures.a_2.X("messageInputLayout");
            throw null;
        }
        // The message is set or cleared before setErrorEnabled is called, so the shown text and
        // the enabled state change together in this one body.
        textInputLayout.setError(z ? feedbackFragment.getString(R.string.feedbackMessageError) : null);
        // The field is read and null-checked again rather than reusing the first reference, and a
        // null ends the same way.
        TextInputLayout textInputLayout2 = feedbackFragment.messageInputLayout;
        if (textInputLayout2 != null) {
            textInputLayout2.setErrorEnabled(z);
            return kotlin.Unit.INSTANCE;
        }
        androidx.work.impl.utils.futures.a_2.X("messageInputLayout");
        throw null;
    }
}

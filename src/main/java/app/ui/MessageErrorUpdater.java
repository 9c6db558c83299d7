package app.ui;

import com.google.android.material.textfield.TextInputLayout;

import net.payiq.ekarta.R;

/**
 * Shows or clears the feedback message error on messageInputLayout, following showError.
 */
public final class MessageErrorUpdater extends h2.i_2 implements m2.p_2 {
    public final FeedbackFragment fragment;
    public final boolean showError;

    public MessageErrorUpdater(FeedbackFragment feedbackFragment, boolean z, f2.f_2 continuation2) {
        super(2, continuation2);
        this.fragment = feedbackFragment;
        this.showError = z;
    }

    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation2) {
        return new MessageErrorUpdater(this.fragment, this.showError, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((MessageErrorUpdater) create((v2.e0_2) obj, (f2.f_2) obj2)).invokeSuspend(b2.n_2.a);
        return b2.n_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        FeedbackFragment feedbackFragment = this.fragment;
        TextInputLayout textInputLayout = feedbackFragment.messageInputLayout;
        boolean z = this.showError;
        // An unbound layout ends in a thrown exception, not a silent skip.
        if (textInputLayout == null) {
            androidx.work.impl.utils.futures.a_2.X("messageInputLayout");
            throw null;
        }
        // The text is set before setErrorEnabled, so both end up matching showError. When
        // showError is false, the text is null.
        textInputLayout.setError(z ? feedbackFragment.getString(R.string.feedbackMessageError) : null);
        TextInputLayout textInputLayout2 = feedbackFragment.messageInputLayout;
        if (textInputLayout2 != null) {
            textInputLayout2.setErrorEnabled(z);
            return b2.n_2.a;
        }
        androidx.work.impl.utils.futures.a_2.X("messageInputLayout");
        throw null;
    }
}

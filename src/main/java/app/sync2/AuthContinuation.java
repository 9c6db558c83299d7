/*
 * Saved frame for resuming CardManager.issueNewCard. result receives the resumed value or failure,
 * and store and index keep that call's values between suspensions.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class AuthContinuation extends ContinuationImpl {
    public Object result;
    public CardManager store;
    public int index;
    public int label;
    public final CardManager outer;

    public AuthContinuation(CardManager sendDeepLinkCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = sendDeepLinkCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks this frame as being resumed, so the call continues from the
        // stored label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.outer.issueNewCard(0, 0, 0, this);
    }
}

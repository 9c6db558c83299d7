/*
 * Saved frame for resuming CardManager.restoreCard. result receives the value or failure on
 * resumption, and store, phone and code carry that call's values across a suspension.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class RegisterContinuation extends ContinuationImpl {
    public Object result;
    public CardManager store;
    public String phone;
    public Integer code;
    public int label;
    public final CardManager outer;

    public RegisterContinuation(CardManager sendDeepLinkCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = sendDeepLinkCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label with its top bit lets the re-entered restoreCard recognise this object as
        // its own frame, so the two null arguments are only placeholders.
        this.label |= Integer.MIN_VALUE;
        return this.outer.restoreCard(null, null, this);
    }
}

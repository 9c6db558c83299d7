/*
 * Saved frame for resuming CardManager.issueCardForNumber. result receives the value or failure on
 * resumption, and store and token keep that call's values between suspensions.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class TokenContinuation extends ContinuationImpl {
    public Object result;
    public CardManager store;
    public String token;
    public int label;
    public final CardManager outer;

    public TokenContinuation(CardManager sendDeepLinkCoroutine, Continuation continuation) {
        super(continuation);
        this.outer = sendDeepLinkCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label with the top bit lets the re-entered issueCardForNumber continue from the
        // saved step; its null argument is only a placeholder.
        this.label |= Integer.MIN_VALUE;
        return this.outer.issueCardForNumber(null, this);
    }
}

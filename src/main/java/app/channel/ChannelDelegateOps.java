/*
 * Declares the send, offer, close, handler-registration and closed-check operations, which
 * DelegatingChannel implements by forwarding to its delegate.
 */
package app.channel;

import kotlin.coroutines.Continuation;
import app.push2.UpdateResumeLambda;

public interface ChannelDelegateOps {
    Object sendDelegated(Object element, Continuation completion);

    void registerDelegate(UpdateResumeLambda handler);

    boolean closeDelegate(Throwable cause);

    Object offerDelegate(Object element);

    boolean isDelegateClosed();
}

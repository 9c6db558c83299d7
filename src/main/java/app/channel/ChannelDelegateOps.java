package app.channel;

import app.coroutines.Continuation2;
import app.push2.UpdateResumeLambda;

/**
 * Send and close side; a false closeDelegate makes DelegatingChannel report an unhandled cause
 * itself.
 */
public interface ChannelDelegateOps {
    Object sendDelegated(Object element, Continuation2 completion);

    void registerDelegate(UpdateResumeLambda handler);

    boolean closeDelegate(Throwable cause);

    Object offerDelegate(Object element);

    boolean isDelegateClosed();
}

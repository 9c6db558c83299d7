/*
 * Declares iteration, receive, select, sender and value access, and cancelInternal.
 * DelegatingChannel has methods with these signatures that forward to its delegate.
 */
package app.channel;

import java.util.concurrent.CancellationException;

import coroutines2.ParallelAwaitBlock;

public interface ChannelOps {
    x2.a_2 iterator();

    Object receiveDelegate(ParallelAwaitBlock block);

    c3.c_2 getDelegateSender();

    Object getDelegateValue();

    Object selectDelegate(e0.o_2 select);

    void cancelInternal(CancellationException cause);
}

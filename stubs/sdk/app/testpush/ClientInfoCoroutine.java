// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package app.testpush;

import kotlin.coroutines.Continuation;

/**
 * The client's app-info provider (a lambda of the SDK; [kind] selects it, [completion] is the
 * continuation it was made with, null for a fresh one).
 */
public final class ClientInfoCoroutine {
    public final int kind;
    public final Continuation<?> completion;

    public ClientInfoCoroutine(int kind, Continuation<?> completion) {
        this.kind = kind;
        this.completion = completion;
    }
}

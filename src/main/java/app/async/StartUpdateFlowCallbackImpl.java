/*
 * Callback binder for the request and launch update flows. It stores two connections and a kind
 * value, which StartUpdateFlowCallbackStub.onTransact reads, and registers itself under the
 * callback descriptor.
 */
package app.async;

import android.content.ServiceConnection;

public final class StartUpdateFlowCallbackImpl extends StartUpdateFlowCallbackStub {
    public final int kind;
    public final ServiceConnection firstConnection;
    public final ServiceConnection secondConnection;

    public StartUpdateFlowCallbackImpl(ServiceConnection serviceConnection, ServiceConnection serviceConnection2, int i) {
        this.kind = i;
        this.firstConnection = serviceConnection;
        this.secondConnection = serviceConnection2;
        attachInterface(this, "ru.vk.store.provider.appupdate.StartUpdateFlowCallback");
    }
}

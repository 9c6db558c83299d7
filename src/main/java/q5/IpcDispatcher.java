package q5;

import android.app.Service;
import android.os.Binder;

/**
 * Binder that the push host app binds to in the messaging service; it answers only the descriptor query.
 */
public final class IpcDispatcher extends Binder {
    public final Service service;

    public IpcDispatcher(Service service) {
        this.service = service;
        attachInterface(null, "ru.rustore.sdk.pushclient.MESSAGING_EVENT");
    }
}

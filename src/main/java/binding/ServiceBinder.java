package binding;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * Unbinds a connection from the RuStore app's services; a connection that is no longer bound is ignored.
 */
public final class ServiceBinder {
    private ServiceBinder() {
    }

    public static void unbind(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException ignored) {
        }
    }
}

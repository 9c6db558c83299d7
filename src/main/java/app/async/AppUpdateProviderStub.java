/*
 * Turns a raw binder into an AppUpdateProvider, using a same-process implementation when one is
 * registered and otherwise wrapping the binder in an AppUpdateProviderProxy.
 */
package app.async;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class AppUpdateProviderStub extends Binder implements AppUpdateProvider {
    public static final int DEFAULT_FLAGS = 0;

    public static AppUpdateProvider asInterface(IBinder iBinder) {
        AppUpdateProvider appUpdateProviderProxy;
        if (iBinder == null) {
            // A null binder yields null rather than a proxy.
            return null;
        }
        // queryLocalInterface returns the object attached under this descriptor only when the
        // binder lives in this process. Otherwise it returns null, and a proxy is built around the
        // binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("ru.vk.store.provider.appupdate.AppUpdateProvider");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof AppUpdateProvider)) {
            AppUpdateProviderProxy appUpdateProviderProxy2 = new AppUpdateProviderProxy();
            appUpdateProviderProxy2.remote = iBinder;
            appUpdateProviderProxy = appUpdateProviderProxy2;
        } else {
            appUpdateProviderProxy = (AppUpdateProvider) queryLocalInterface;
        }
        return appUpdateProviderProxy;
    }
}

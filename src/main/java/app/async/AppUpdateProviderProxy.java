/*
 * Client side of the update-provider Binder interface. Each of the three calls writes the
 * interface descriptor, a session id and a callback binder into a fresh request parcel, sends it
 * to the remote binder under its own transaction code, and then reads any exception that the
 * remote side wrote into the reply. No result is returned here; it arrives later as an incoming
 * transaction on the callback binder, which the callback stubs handle. The remote field must be
 * set before any call, as AppUpdateProviderStub.asInterface does.
 */
package app.async;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateProviderProxy implements AppUpdateProvider {
    /**
     * Binder of the bound service. Every call dereferences it, so it must be assigned before use.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void requestUpdateFlow(String sessionId, StartUpdateFlowCallbackImpl callback) throws RemoteException {
        // obtain carries the request and obtain2 receives the reply. Both parcels are recycled in
        // the finally block, even when transact or readException throws.
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("ru.vk.store.provider.appupdate.AppUpdateProvider");
            obtain.writeString(sessionId);
            obtain.writeStrongBinder(callback);
            // Code 4 selects the request operation on the remote side. Flags 0 make the call wait
            // for the remote method to return.
            if (!this.remote.transact(4, obtain, obtain2, 0)) {
                int i = AppUpdateProviderStub.DEFAULT_FLAGS;
            }
            // Rethrows, as a Java exception, any error that the remote method recorded in the
            // reply parcel.
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /**
     * Same exchange as requestUpdateFlow, but with transaction code 3 and a completion callback
     * binder.
     */
    public final void completeUpdateFlow(String sessionId, CompleteUpdateFlowCallbackStub callback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("ru.vk.store.provider.appupdate.AppUpdateProvider");
            obtain.writeString(sessionId);
            obtain.writeStrongBinder(callback);
            if (!this.remote.transact(3, obtain, obtain2, 0)) {
                int i = AppUpdateProviderStub.DEFAULT_FLAGS;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    /**
     * Same exchange as requestUpdateFlow, but with transaction code 2.
     */
    public final void launchUpdateFlow(String sessionId, StartUpdateFlowCallbackImpl callback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("ru.vk.store.provider.appupdate.AppUpdateProvider");
            obtain.writeString(sessionId);
            obtain.writeStrongBinder(callback);
            if (!this.remote.transact(2, obtain, obtain2, 0)) {
                int i = AppUpdateProviderStub.DEFAULT_FLAGS;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}

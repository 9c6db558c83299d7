/*
 * Server side of the start-flow callback. When the provider answers requestUpdateFlow or
 * launchUpdateFlow, onTransact decodes the transaction, hands the outcome to lambdas on the first
 * connection, and unbinds the second connection. It works only as a StartUpdateFlowCallbackImpl,
 * because it casts this to that subclass to reach the kind and the connections. Code 2 carries an
 * int and a message that become an exception for resultCallback. Code 1 runs errorCallback. One
 * further code returns the descriptor, and all other codes go to Binder.
 */
package app.async;

import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binding.ServiceBinder;

import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors;

public abstract class StartUpdateFlowCallbackStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                if (i != 1598968902) {
                    // Codes not handled here are left to Binder's own onTransact.
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("ru.vk.store.provider.appupdate.StartUpdateFlowCallback");
                return true;
            }
            // Checking the descriptor first rejects a parcel built for another interface before
            // its payload is interpreted.
            parcel.enforceInterface("ru.vk.store.provider.appupdate.StartUpdateFlowCallback");
            // An int and then a string, read in the order the provider writes them.
            int readInt = parcel.readInt();
            String readString = parcel.readString();
            StartUpdateFlowCallbackImpl startUpdateFlowCallbackImpl = (StartUpdateFlowCallbackImpl) this;
            int i3 = startUpdateFlowCallbackImpl.kind;
            ServiceConnection serviceConnection = startUpdateFlowCallbackImpl.firstConnection;
            ServiceConnection serviceConnection2 = startUpdateFlowCallbackImpl.secondConnection;
            // UpdateServiceConnection creates this callback with kind 0 for requestUpdateFlow and
            // kind 1 for launchUpdateFlow. Both cases take the same steps.
            switch (i3) {
                case 0:
                    androidx.work.impl.utils.futures.a_2.q(readString, "errorMessage");
                    // The stored ServiceConnection fields are cast to UpdateServiceConnection, so
                    // a callback built with any other connection type throws ClassCastException
                    // here.
                    UpdateServiceConnection updateServiceConnection = (UpdateServiceConnection) serviceConnection;
                    updateServiceConnection.resultCallback.invoke(RemoteProviderErrors.INSTANCE.toRuStoreException(readInt, readString));
                    // The binding is released only after resultCallback has returned.
                    // UpdateServiceConnection passes the same object as both connections.
                    ServiceBinder.unbind(updateServiceConnection.context, (UpdateServiceConnection) serviceConnection2);
                    break;
                default:
                    androidx.work.impl.utils.futures.a_2.q(readString, "errorMessage");
                    UpdateServiceConnection updateServiceConnection2 = (UpdateServiceConnection) serviceConnection;
                    updateServiceConnection2.resultCallback.invoke(RemoteProviderErrors.INSTANCE.toRuStoreException(readInt, readString));
                    ServiceBinder.unbind(updateServiceConnection2.context, (UpdateServiceConnection) serviceConnection2);
                    break;
            }
            // Marks the reply as exception-free for the caller's readException.
            parcel2.writeNoException();
            return true;
        }
        // Code 1 carries no payload and calls the no-argument lambda stored as errorCallback, so
        // that lambda must be a Function0.
        parcel.enforceInterface("ru.vk.store.provider.appupdate.StartUpdateFlowCallback");
        StartUpdateFlowCallbackImpl startUpdateFlowCallbackImpl2 = (StartUpdateFlowCallbackImpl) this;
        int i4 = startUpdateFlowCallbackImpl2.kind;
        ServiceConnection serviceConnection3 = startUpdateFlowCallbackImpl2.firstConnection;
        ServiceConnection serviceConnection4 = startUpdateFlowCallbackImpl2.secondConnection;
        switch (i4) {
            case 0:
                UpdateServiceConnection updateServiceConnection3 = (UpdateServiceConnection) serviceConnection3;
                ((Function0) updateServiceConnection3.errorCallback).invoke();
                ServiceBinder.unbind(updateServiceConnection3.context, (UpdateServiceConnection) serviceConnection4);
                break;
            default:
                UpdateServiceConnection updateServiceConnection4 = (UpdateServiceConnection) serviceConnection3;
                ((Function0) updateServiceConnection4.errorCallback).invoke();
                ServiceBinder.unbind(updateServiceConnection4.context, (UpdateServiceConnection) serviceConnection4);
                break;
        }
        // Both codes end the same way: the reply is marked exception-free, and true reports the
        // transaction as handled.
        parcel2.writeNoException();
        return true;
    }
}

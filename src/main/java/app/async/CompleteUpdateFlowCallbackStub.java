/*
 * Receives the provider's answer to a completeUpdateFlow call and forwards it to the lambdas of
 * the primary UpdateServiceConnection, then unbinds the secondary connection. Code 2 carries an
 * int and a message, which are turned into an exception and passed to resultCallback. Code 1
 * carries nothing and runs the no-argument errorCallback. Both paths unbind before writing the
 * exception-free reply.
 */
package app.async;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import binding.ServiceBinder;

import kotlin.jvm.functions.Function0;

import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors;

public final class CompleteUpdateFlowCallbackStub extends Binder implements IInterface {
    public final UpdateServiceConnection primaryConnection;
    public final UpdateServiceConnection secondaryConnection;

    public CompleteUpdateFlowCallbackStub(UpdateServiceConnection updateServiceConnection, UpdateServiceConnection updateServiceConnection2) {
        this.primaryConnection = updateServiceConnection;
        this.secondaryConnection = updateServiceConnection2;
        // Registers this object under the callback descriptor, so a same-process
        // queryLocalInterface on this binder returns it.
        attachInterface(this, "ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * UpdateServiceConnection passes itself as both connections. The unbind therefore releases the
     * same connection whose lambdas were just invoked.
     */
    public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        UpdateServiceConnection updateServiceConnection = this.secondaryConnection;
        UpdateServiceConnection updateServiceConnection2 = this.primaryConnection;
        if (i != 1) {
            if (i != 2) {
                // Codes other than 1, 2 and this one go to Binder's default handling. This code
                // only writes the descriptor into the reply.
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback");
                return true;
            }
            // The descriptor check runs before any payload is read, and it throws if the caller
            // wrote a different descriptor.
            parcel.enforceInterface("ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback");
            // The payload is read in the order the writer produced it: an int first, then the
            // message string.
            int readInt = parcel.readInt();
            String readString = parcel.readString();
            androidx.work.impl.utils.futures.a_2.q(readString, "errorMessage");
            // The int and the message are converted into one exception object, which becomes the
            // single argument to resultCallback.
            updateServiceConnection2.resultCallback.invoke(RemoteProviderErrors.INSTANCE.toRuStoreException(readInt, readString));
            ServiceBinder.unbind(updateServiceConnection2.context, updateServiceConnection);
            // Writes the no-exception marker that the caller's readException consumes.
            parcel2.writeNoException();
            return true;
        }
        parcel.enforceInterface("ru.vk.store.provider.appupdate.CompleteUpdateFlowCallback");
        ((Function0) updateServiceConnection2.errorCallback).invoke();
        ServiceBinder.unbind(updateServiceConnection2.context, updateServiceConnection);
        parcel2.writeNoException();
        return true;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return dispatchTransact(i, parcel, parcel2, i2);
    }
}

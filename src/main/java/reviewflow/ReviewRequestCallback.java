package reviewflow;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.async.UpdateServiceConnection;

import binding.ServiceBinder;

import kotlin.jvm.functions.Function1;

import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors;
import ru.rustore.sdk.review.model.ReviewInfo;

/**
 * Binder the RuStore app answers a review request on: code 1 a granted flow, code 2 an error; either ends the connection.
 */
public final class ReviewRequestCallback extends Binder {
    private static final String DESCRIPTOR = "ru.vk.store.provider.review.RequestReviewFlowCallback";
    public final UpdateServiceConnection connection;

    public ReviewRequestCallback(UpdateServiceConnection connection) {
        this.connection = connection;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            connection.resultCallback.invoke(new ReviewInfo(bundle));
        } else if (code == 2) {
            data.enforceInterface(DESCRIPTOR);
            int errorCode = data.readInt();
            String message = data.readString();
            ((Function1) connection.errorCallback).invoke(RemoteProviderErrors.INSTANCE.toRuStoreException(errorCode, message));
        } else {
            return super.onTransact(code, data, reply, flags);
        }
        ServiceBinder.unbind(connection.context, connection);
        reply.writeNoException();
        return true;
    }
}

/*
 * Binder callback that receives the result of a review-flow request and passes it to the
 * connection's result callback. Code 1 carries an optional Bundle, which is wrapped in a
 * ReviewInfo. Code 2 carries an error code and message, which are mapped to an error object.
 * Either reply unbinds the connection after the callback runs. The instance must be a
 * ReviewRequestCallback.
 */
package ru.vk.store.provider.review;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import reviewflow.ReviewRequestCallback;

import api.errors.ApiErrorMapper;

import ru.rustore.sdk.review.model.ReviewInfo;

import app.async.UpdateServiceConnection;

import binding.ServiceBinder;


public abstract class RequestReviewFlowCallbackStub extends Binder implements IInterface {

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    ReviewInfo reviewInfo;
    switch (code) {
      case TRANSACTION_onError: {
        // Rejects a parcel written for another interface token. The reads that follow must match
        // the sender's order: an int, then a string.
        data.enforceInterface(DESCRIPTOR);
        int iResult = data.readInt();
        String sResult = data.readString();
        UpdateServiceConnection connection = ((ReviewRequestCallback) this).connection;
        connection.resultCallback.invoke(ApiErrorMapper.map(iResult, sResult));
        ServiceBinder.unbind(connection.context, connection);
        // Tells the caller no exception occurred. Returning true marks the code as handled.
        reply.writeNoException();
        return true;
      }

      case TRANSACTION_onSuccess: {
        data.enforceInterface(DESCRIPTOR);
        Bundle bundle;
        // An int flag comes before the Bundle. 0 means no bundle was written, so ReviewInfo
        // receives null.
        if (data.readInt() != 0) {
          bundle = Bundle.CREATOR.createFromParcel(data);
        } else {
          bundle = null;
        }

        UpdateServiceConnection connection = ((ReviewRequestCallback) this).connection;
        reviewInfo = new ReviewInfo(bundle);
        connection.resultCallback.invoke(reviewInfo);
        ServiceBinder.unbind(connection.context, connection);
        reply.writeNoException();
        return true;
      }

      default:
        // INTERFACE_TRANSACTION
        if (code == 1598968902) {
          // Replying with the descriptor lets a client check which interface this binder
          // implements.
          reply.writeString(DESCRIPTOR);
          return true;
        }
        else {
          // Binder's default handles its own system codes and returns false for the rest.
          return super.onTransact(code, data, reply, flags);
        }
    }
  }

  static final int TRANSACTION_onError = 2;
  static final int TRANSACTION_onSuccess = 1;
  private static final String DESCRIPTOR = "ru.vk.store.provider.review.RequestReviewFlowCallback";
}

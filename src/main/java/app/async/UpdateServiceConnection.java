/*
 * ServiceConnection that, once the provider service binds, makes one remote call chosen by kind
 * and reports failures through its own lambdas. Kind 0 calls requestUpdateFlow, kind 1 calls
 * launchUpdateFlow, kind 2 calls completeUpdateFlow, and any other value sends a review request.
 * In each case this connection is given to the callback binder, which later invokes errorCallback
 * or resultCallback and unbinds it. If building the proxy or making the call throws, or the
 * service disconnects, resultCallback receives a ProviderFailure and the connection unbinds
 * itself.
 */
package app.async;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.push2.UpdateResumeLambda;

import binding.ServiceBinder;

import failures.ProviderFailure;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import reviewflow.ReviewRequestCallback;

import ru.vk.store.provider.review.ReviewProvider;
import ru.vk.store.provider.review.ReviewProviderProxy;
import ru.vk.store.provider.review.ReviewProviderStub;

public final class UpdateServiceConnection implements ServiceConnection {
    /**
     * Selects the remote operation in onServiceConnected. Values 0, 1 and 2 are update flows, and
     * any other value is a review request.
     */
    public final int kind;
    public final Context context;
    public final String sessionId;
    /**
     * Invoked with no arguments by the callback stubs, which cast it to Function0.
     */
    public final Lambda errorCallback;
    /**
     * Takes one object: either a ProviderFailure built here, or an exception built by a callback
     * stub from a remote int and message.
     */
    public final Function1 resultCallback;

    /**
     * Every value of i stores the same four fields. The branches differ only in which assignment
     * block runs.
     */
    public UpdateServiceConnection(Context context, String str, ResumeUnitLambda resumeUnitLambda, UpdateResumeLambda updateResumeLambda, int i) {
        this.kind = i;
        if (i != 1) {
            if (i != 2) {
                this.context = context;
                this.sessionId = str;
                this.errorCallback = resumeUnitLambda;
                this.resultCallback = updateResumeLambda;
                return;
            }
            this.context = context;
            this.sessionId = str;
            this.errorCallback = resumeUnitLambda;
            this.resultCallback = updateResumeLambda;
            return;
        }
        this.context = context;
        this.sessionId = str;
        this.errorCallback = resumeUnitLambda;
        this.resultCallback = updateResumeLambda;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int i = this.kind;
        Function1 function1 = this.resultCallback;
        Context context = this.context;
        String str = this.sessionId;
        switch (i) {
            case 0:
                androidx.work.impl.utils.futures.a_2.q(componentName, "name");
                androidx.work.impl.utils.futures.a_2.q(iBinder, "service");
                // The asInterface result is cast to the proxy class, and the call uses transaction
                // code 4. Passing this twice makes the callback report to, and unbind, this same
                // connection.
                try {
                    ((AppUpdateProviderProxy) AppUpdateProviderStub.asInterface(iBinder)).requestUpdateFlow(str, new StartUpdateFlowCallbackImpl(this, this, 0));
                    return;
                } catch (Exception e) {
                    String message = e.getMessage();
                    // A null exception message becomes an empty string. For example, a
                    // RemoteException with no message yields ProviderFailure("").
                    function1.invoke(new ProviderFailure(message == null ? "" : message));
                    // The failure is reported before unbinding, the same order the callback stubs
                    // use.
                    ServiceBinder.unbind(context, this);
                    return;
                }
            case 1:
                androidx.work.impl.utils.futures.a_2.q(componentName, "name");
                androidx.work.impl.utils.futures.a_2.q(iBinder, "service");
                try {
                    ((AppUpdateProviderProxy) AppUpdateProviderStub.asInterface(iBinder)).launchUpdateFlow(str, new StartUpdateFlowCallbackImpl(this, this, 1));
                    return;
                } catch (Exception e2) {
                    String message2 = e2.getMessage();
                    function1.invoke(new ProviderFailure(message2 == null ? "" : message2));
                    ServiceBinder.unbind(context, this);
                    return;
                }
            case 2:
                androidx.work.impl.utils.futures.a_2.q(componentName, "name");
                androidx.work.impl.utils.futures.a_2.q(iBinder, "service");
                // Completion uses CompleteUpdateFlowCallbackStub, which takes the two connections
                // directly and has no kind value.
                try {
                    ((AppUpdateProviderProxy) AppUpdateProviderStub.asInterface(iBinder)).completeUpdateFlow(str, new CompleteUpdateFlowCallbackStub(this, this));
                    return;
                } catch (Exception e3) {
                    String message3 = e3.getMessage();
                    function1.invoke(new ProviderFailure(message3 == null ? "" : message3));
                    ServiceBinder.unbind(context, this);
                    return;
                }
            default:
                ReviewProvider reviewProviderProxy;
                try {
                    int i2 = ReviewProviderStub.NONE;
                    // Builds the review proxy the same way AppUpdateProviderStub.asInterface does,
                    // but under the review descriptor. A null binder leaves the proxy null.
                    if (iBinder == null) {
                        reviewProviderProxy = null;
                    } else {
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("ru.vk.store.provider.review.ReviewProvider");
                        if (queryLocalInterface == null || !(queryLocalInterface instanceof ReviewProvider)) {
                            ReviewProviderProxy reviewProviderProxy2 = new ReviewProviderProxy();
                            reviewProviderProxy2.remote = iBinder;
                            reviewProviderProxy = reviewProviderProxy2;
                        } else {
                            reviewProviderProxy = (ReviewProvider) queryLocalInterface;
                        }
                    }
                    ReviewRequestCallback callback = new ReviewRequestCallback(this);
                    ReviewProviderProxy reviewProviderProxy3 = (ReviewProviderProxy) reviewProviderProxy;
                    // When the binder was null, this call throws NullPointerException, and the
                    // outer catch turns it into ProviderFailure("").
                    reviewProviderProxy3.getClass();
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        try {
                            obtain.writeInterfaceToken("ru.vk.store.provider.review.ReviewProvider");
                            obtain.writeString(str);
                            obtain.writeStrongBinder(callback);
                            // Transaction code 1 sends the session id and a ReviewRequestCallback
                            // built around this connection.
                            reviewProviderProxy3.remote.transact(1, obtain, obtain2, 0);
                            obtain2.readException();
                            return;
                        } finally {
                            obtain2.recycle();
                            obtain.recycle();
                        }
                    } catch (Exception e4) {
                        String message4 = e4.getMessage();
                        function1.invoke(new ProviderFailure(message4 == null ? "" : message4));
                        ServiceBinder.unbind(context, this);
                        return;
                    }
                } catch (Exception e5) {
                    String message5 = e5.getMessage();
                    function1.invoke(new ProviderFailure(message5 == null ? "" : message5));
                    ServiceBinder.unbind(context, this);
                    return;
                }
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        int i = this.kind;
        Function1 function1 = this.resultCallback;
        Context context = this.context;
        // Every kind reacts identically: resultCallback gets a ProviderFailure with the fixed
        // message onServiceDisconnected, and then the connection unbinds itself.
        switch (i) {
            case 0:
                function1.invoke(new ProviderFailure("onServiceDisconnected"));
                ServiceBinder.unbind(context, this);
                return;
            case 1:
                function1.invoke(new ProviderFailure("onServiceDisconnected"));
                ServiceBinder.unbind(context, this);
                return;
            case 2:
                function1.invoke(new ProviderFailure("onServiceDisconnected"));
                ServiceBinder.unbind(context, this);
                return;
            default:
                function1.invoke(new ProviderFailure("onServiceDisconnected"));
                ServiceBinder.unbind(context, this);
                return;
        }
    }
}

/*
 * Sticky service whose binder is a new IpcDispatcher for each bind, given this service to call
 * back into. The logger is built by the factory on the first getLogger call and reused after that.
 */
package ru.rustore.sdk.pushclient.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.work.impl.utils.i_2;

import kotlin.Lazy;

import com.vk.push.common.Logger;

import q5.LoggerFactory;
import q5.IpcDispatcher;

import kotlinx.coroutines.Dispatchers;

public class MessagingService extends Service {
    public static final String CLIENT_SERVICE_ACTION = "ru.rustore.sdk.pushclient.MESSAGING_EVENT";
    public final Lazy loggerLazy;

    public MessagingService() {
        super();

        i_2.b(Dispatchers.getDefault());
        LoggerFactory factory = LoggerFactory.INSTANCE;
        // LazyKt.lazy without a mode uses synchronized initialization, so concurrent first calls
        // build one logger.
        loggerLazy = kotlin.LazyKt.lazy(factory);
    }

    public final Logger getLogger() {
        return (Logger) loggerLazy.getValue();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent,
        // which may then be null, is never read here.
        return Service.START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return new IpcDispatcher(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}

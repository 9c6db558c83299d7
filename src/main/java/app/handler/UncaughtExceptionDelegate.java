/*
 * Coroutine exception-handler element that, only on Android API levels 26 and 27, forwards an
 * uncaught exception to the platform's uncaught-exception pre-handler, which it gets by reflection
 * from Thread. The reflective lookup is normally done once per instance and cached in _preHandler.
 * In that field the instance itself means not yet looked up, null means the lookup failed, and a
 * Method means it succeeded. On every other API level the call does nothing.
 */
package app.handler;

import android.os.Build;

import app.coroutines.AbstractCoroutineElement;
import app.coroutines.CoroutineContext;
import app.jobs.ExceptionHandler;
import app.jobs.ExceptionHandlerKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionDelegate extends AbstractCoroutineElement implements ExceptionHandler {

    /** Кэш для "PreHandler": либо Method (если найден), либо this (если кэша нет). */
    private volatile Object _preHandler = this;

    public UncaughtExceptionDelegate() {
        super(ExceptionHandlerKey.INSTANCE);
    }

    @Override
    public void handleUncaught(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {

        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Object preHandler = _preHandler;

            Method uncaughtPreHandlerM = null;

            // Any value other than the sentinel counts as the cached result, including null from a
            // failed lookup, so a failed lookup is never retried.
            if (preHandler != this) {
                uncaughtPreHandlerM = (Method) preHandler;
            } else {
                try {
                    uncaughtPreHandlerM = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // A method that is not public and static is rejected, because it is invoked
                    // below with a null receiver.
                    if (!Modifier.isPublic(uncaughtPreHandlerM.getModifiers()) || !Modifier.isStatic(uncaughtPreHandlerM.getModifiers())) {
                        uncaughtPreHandlerM = null;
                    }
                } catch (Throwable ignored) {
                    uncaughtPreHandlerM = null;
                }
                _preHandler = uncaughtPreHandlerM;
            }

            // Метод статический, поэтому вызывается без экземпляра (null)
            Object handlerObj = null;
            if (uncaughtPreHandlerM != null) {
                // Anything the pre-handler getter throws reaches the caller as
                // InvocationTargetException.
                handlerObj = uncaughtPreHandlerM.invoke(null);
            }

            Thread.UncaughtExceptionHandler handler = null;
            if (handlerObj instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) handlerObj;
            }

            if (handler != null) {
                // The exception is reported against the thread that runs this handler.
                handler.uncaughtException(Thread.currentThread(), exception);
            }

        }
    }
}

/*
 * Contract for running a Function0 task and routing its outcome to a success or error function,
 * with a separate cancel hook.
 */
package ru.brisarex.geo.mapssdk.async;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public interface AsyncExecutor {
    void cancel();

    <T> void execute(Function0 task, Function1 onSuccess, Function1 onError);
}

package ru.brisarex.geo.mapssdk.async;

import functions.Function1;
import functions.ProviderLambda;

/**
 * Runs a provider task and passes the outcome to onSuccess or onError.
 */
public interface AsyncExecutor {
    void cancel2();

    <T> void execute(ProviderLambda task, Function1 onSuccess, Function1 onError);
}

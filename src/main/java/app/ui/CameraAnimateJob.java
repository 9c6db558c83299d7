/*
 * Animates a MapFragment's Google map to a given CameraPosition as a coroutine body. The caller
 * builds the job with the owner and the target position. invoke then creates a fresh copy bound to
 * the new continuation and runs invokeSuspend once. That run reads owner.googleMap at run time,
 * starts animateCamera and returns Unit without suspending.
 */
package app.ui;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

public final class CameraAnimateJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MapFragment owner;
    public final CameraPosition position;

    public CameraAnimateJob(MapFragment owner, CameraPosition position, kotlin.coroutines.Continuation continuation) {
        // The 2 passed to SuspendLambda is the lambda's arity, matching the scope and continuation
        // arguments of Function2.
        super(2, continuation);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each run gets its own instance carrying the same owner and position, bound to the
        // continuation it was given.
        return new CameraAnimateJob(owner, position, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((CameraAnimateJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);

        final MapFragment owner = this.owner;
        final CameraPosition position = this.position;
        // An exception from reading the map or from starting the animation is caught here, and the
        // job still returns Unit.
        try {
            GoogleMap googleMap = owner.googleMap;
            androidx.work.impl.utils.futures.a_2.m(googleMap);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
            googleMap.animateCamera(cameraUpdate);
        } catch (Exception e) {
        }

        return kotlin.Unit.INSTANCE;

    }
}

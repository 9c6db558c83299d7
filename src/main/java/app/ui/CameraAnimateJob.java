package app.ui;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Coroutine body that animates the map camera to the given position.
 */
public final class CameraAnimateJob extends h2.i_2 implements m2.p_2 {
    public final MapFragment owner;
    public final CameraPosition position;

    public CameraAnimateJob(MapFragment owner, CameraPosition position, f2.f_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public f2.f_2 create(Object obj, f2.f_2 continuation) {
        return new CameraAnimateJob(owner, position, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((CameraAnimateJob) create((v2.e0_2) obj, (f2.f_2) obj2)).invokeSuspend(b2.n_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);

        final MapFragment owner = this.owner;
        final CameraPosition position = this.position;
        // Any exception is dropped, including one from a null googleMap, and the camera stays
        // where it is.
        try {
            GoogleMap googleMap = owner.googleMap;
            androidx.work.impl.utils.futures.a_2.m(googleMap);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
            // animateCamera returns at once, so the body finishes before the animation does. No
            // completion callback is attached here.
            googleMap.animateCamera(cameraUpdate);
        } catch (Exception e) {
        }

        return b2.n_2.a;

    }
}

/*
 * Suspend lambda that centres a MapFragment2's map on a latitude and longitude at a given zoom
 * and, when a MapTag is present, passes a new ServicePointSheetCoroutine to i_2.X along with the
 * fragment's lifecycle scope. invoke builds a fresh copy through create and runs that copy's body,
 * while run executes the body on the receiving instance itself. The body has no suspension point,
 * so each call completes in one pass and returns Unit.
 */
package app.ui;

import androidx.work.impl.utils.i_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ru.cyvezo.transport.api.models.map.MapTag;
import ru.rustore.geo.Map;
import ru.rustore.geo.data.MapLocation;

public final class MapCenterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapFragment2 viewModel;
    public final double latitude;
    public final double longitude;
    public final float zoom;
    public final MapTag tag;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies every field with the new continuation, so the receiving instance is not
        // run here and can be invoked again.
        MapCenterCoroutine coroutine = (MapCenterCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /** For a direct run (see run()), outside a launched coroutine. */
    public MapCenterCoroutine(MapFragment2 mapFragment2, double latitude, double longitude, float zoom, MapTag mapTag) {
        this(mapFragment2, latitude, longitude, zoom, mapTag, null);
    }

    /** Runs the body at once on the calling thread; it never suspends. */
    public final Object run() {
        return invokeSuspend(Unit.INSTANCE);
    }

    public MapCenterCoroutine(MapFragment2 mapFragment2, double latitude, double longitude, float zoom, MapTag mapTag, Continuation continuation) {
        // Arity 2 matches the two Function2 arguments, the scope and the continuation.
        super(2, continuation);
        this.viewModel = mapFragment2;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.tag = mapTag;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MapCenterCoroutine(this.viewModel, this.latitude, this.longitude, this.zoom, this.tag, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(result);
        MapFragment2 mapFragment2 = this.viewModel;
        double latitude = this.latitude;
        double longitude = this.longitude;
        float zoom = this.zoom;
        MapTag mapTag = this.tag;
        // A null map skips only the centring; the tag step below still runs.
        Map googleMap = mapFragment2.googleMap;
        if (googleMap != null) {
            googleMap.setCenterWithZoom(new MapLocation(new Double(latitude), new Double(longitude), null, null, null, null, null, 124, null), zoom, true);
        }
        if (mapTag != null) {
            // The sheet coroutine is built with a null continuation; a null tag means no sheet is
            // requested.
            i_2.X(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mapFragment2), null, 0, new ServicePointSheetCoroutine(mapFragment2, mapTag, null), 3);
        }
        return Unit.INSTANCE;
    }
}

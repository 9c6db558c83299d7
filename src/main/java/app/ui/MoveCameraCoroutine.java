/*
 * Coroutine body that animates the fragment's Google map to a stored target. It builds a
 * CameraPosition from the captured latitude, longitude and zoom, then starts a 500 ms animated
 * camera update. The update's MapCameraCallback gets the tag and fragment, so follow-up work can
 * run when the animation ends or is cancelled. It does not suspend, and a null map on the fragment
 * makes the call fail.
 */
package app.ui;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import ru.cyvezo.transport.api.models.map.MapTag;

public final class MoveCameraCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda
    implements kotlin.jvm.functions.Function2<Object, Object, Object> {

  public final MapFragment fragment;

  public final MapTag tag;

  public final double latitude;

  public final double longitude;

  public final float zoom;

  public MoveCameraCoroutine(
      double latitude,
      double longitude,
      float _zoom,
      MapFragment _fragment,
      MapTag _tag,
      kotlin.coroutines.Continuation completion) {
    super(2, completion);
    this.latitude = latitude;
    this.longitude = longitude;
    this.zoom = _zoom;
    this.fragment = _fragment;
    this.tag = _tag;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
    // Copies all five captured values, so each new instance targets the same position and tag.
    return new MoveCameraCoroutine(
        this.latitude,
        this.longitude,
        this.zoom,
        this.fragment,
        this.tag,
        completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    MoveCameraCoroutine coroutine =
        (MoveCameraCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    androidx.work.impl.utils.i_2.r0(result);
    float zoomLevel = zoom;
    CameraPosition position = new CameraPosition.Builder()
        .target(new LatLng(this.latitude, this.longitude))
        .zoom(zoomLevel)
        .build();
    androidx.work.impl.utils.futures.a_2.o(position, "build(...)");
    MapFragment mapFragment = this.fragment;
    GoogleMap googleMap = mapFragment.googleMap;
    androidx.work.impl.utils.futures.a_2.m(googleMap);
    // Duration is in milliseconds; the Maps SDK calls the callback on finish or on cancel, for
    // example when another camera move interrupts this one.
    googleMap.animateCamera(
        CameraUpdateFactory.newCameraPosition(position),
        500,
        new MapCameraCallback(this.tag, mapFragment));
    return kotlin.Unit.INSTANCE;
  }
}

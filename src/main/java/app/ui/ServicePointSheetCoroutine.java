/*
 * Replaces any bottom sheet held in MapFragment2.locationHelper with a new
 * ServicePointBottomSheetDialogFragment for a MapTag and shows it through the fragment's child
 * FragmentManager. The sheet receives the map view model's current features and groups, the last
 * known location and the root view height. Because the new sheet is stored in locationHelper, the
 * next run dismisses it before showing another.
 */
package app.ui;

import android.location.Location;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.work.impl.utils.futures.a_2;
import androidx.work.impl.utils.i_2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ru.cyvezo.transport.api.models.map.MapItem;
import ru.cyvezo.transport.api.models.map.MapTag;

public final class ServicePointSheetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapFragment2 viewModel;
    public final MapTag tag;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ServicePointSheetCoroutine coroutine = (ServicePointSheetCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public ServicePointSheetCoroutine(MapFragment2 mapFragment2, MapTag mapTag, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mapFragment2;
        this.tag = mapTag;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServicePointSheetCoroutine(this.viewModel, this.tag, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        i_2.r0(result);
        MapFragment2 mapFragment2 = this.viewModel;
        final MapTag tag = this.tag;
        // Dismisses whatever sheet an earlier run left here, so at most one of these sheets is
        // kept in locationHelper.
        BottomSheetDialogFragment fragment = mapFragment2.locationHelper;
        if (fragment != null) {
            fragment.dismiss();
        }
        MapItem mapItem = (MapItem) mapFragment2.getMapViewModel().mapItem.getValue();
        EmptyList emptyList = EmptyList.INSTANCE;
        List features;
        // A null MapItem or a null feature list both become the shared EmptyList, so the sheet
        // never gets null features.
        if (mapItem == null || (features = mapItem.getFeatures()) == null) {
            features = emptyList;
        }
        // The LiveData value is read a second time, and groups fall back to EmptyList on the same
        // rules.
        MapItem mapItem2 = (MapItem) mapFragment2.getMapViewModel().mapItem.getValue();
        List groups;
        if (mapItem2 == null || (groups = mapItem2.getGroups()) == null) {
            groups = emptyList;
        }
        // lastLocation is passed as is and may be null.
        Location location = mapFragment2.lastLocation;
        View view = mapFragment2.rootView;
        int height;
        // A null rootView stops the sheet: a_2.X gets the name, and throw null raises a
        // NullPointerException if it returns.
        if (view != null) {
            height = view.getHeight();
        } else {
            a_2.X("root");
            throw null;
        }
        ServicePointBottomSheetDialogFragment fragment2 = new ServicePointBottomSheetDialogFragment(tag, features, groups, location, height);
        // Stored before show so that a later run can dismiss this sheet.
        mapFragment2.locationHelper = fragment2;
        FragmentManager fragmentManager = mapFragment2.getChildFragmentManager();
        if (fragmentManager != null) {
            // The tag string is the one the sheet is shown under in the child FragmentManager.
            fragment2.show(fragmentManager, "ServicePointBottomSheetDialogFragment");
            return Unit.INSTANCE;
        } else {
            a_2.X("mFragmentManager");
            throw null;
        }
    }
}

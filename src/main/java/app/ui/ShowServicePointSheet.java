/*
 * A coroutine body that replaces the map screen's service point sheet with one for the given tag.
 * It dismisses any sheet held in cityBottomSheet and builds a
 * ServicePointBottomSheetDialogFragment from the tag, the current map features and groups, the
 * last location and the root view's height. It stores the new sheet back in cityBottomSheet and
 * shows it through the fragment's manager. invoke runs invokeSuspend at once on a fresh instance,
 * so none of this suspends.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import ru.cyvezo.transport.api.models.map.MapItem;
import ru.cyvezo.transport.api.models.map.MapTag;

public final class ShowServicePointSheet extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MapFragment owner;
    public final MapTag tag;
    public ShowServicePointSheet(MapFragment nfcCardFragment, MapTag tag, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.owner = nfcCardFragment;
        this.tag = tag;
    }
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new ShowServicePointSheet(this.owner, this.tag, continuation2);
    }
    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        ShowServicePointSheet sheetLambda = (ShowServicePointSheet) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        sheetLambda.invokeSuspend(unit);
        return unit;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        MapFragment mapFragment = this.owner;
        mapFragment.getClass();
        MapTag tag = this.tag;
        androidx.work.impl.utils.futures.a_2.q(tag, "tag");
        // The previous sheet is closed before the new one takes its place in the field.
        BottomSheetDialogFragment bottomSheetDialogFragment = mapFragment.cityBottomSheet;
        if (bottomSheetDialogFragment != null) {
            bottomSheetDialogFragment.dismiss();
        }
        // d is read once for each list; a missing map item or null list becomes an empty list, so
        // the sheet can be built before map data arrives.
        MapItem mapData = (MapItem) mapFragment.getMapViewModel().mapItem.d();
        List features = mapData != null ? mapData.getFeatures() : null;
        if (features == null) {
            features = kotlin.collections.EmptyList.INSTANCE;
        }

        MapItem mapData2 = (MapItem) mapFragment.getMapViewModel().mapItem.d();
        List groups = mapData2 != null ? mapData2.getGroups() : null;
        if (groups == null) {
            groups = kotlin.collections.EmptyList.INSTANCE;
        }
        // getHeight is 0 if the root has not been laid out yet, and that value is passed on.
        View root = mapFragment.root;
        if (root == null) {
            androidx.work.impl.utils.futures.a_2.X("root");
            throw null;
        }
        ServicePointBottomSheetDialogFragment servicePointBottomSheetDialogFragment = new ServicePointBottomSheetDialogFragment(tag, features, groups, mapFragment.lastLocation, root.getHeight());
        // Stored before show, so the next call can find and dismiss this sheet.
        mapFragment.cityBottomSheet = servicePointBottomSheetDialogFragment;

        androidx.fragment.app.FragmentManager fragmentManager = mapFragment.mFragmentManager;
        if (fragmentManager == null) {
            androidx.work.impl.utils.futures.a_2.X("mFragmentManager");
            throw null;
        }
        servicePointBottomSheetDialogFragment.show(fragmentManager, "ServicePointBottomSheetDialogFragment");
        return kotlin.Unit.INSTANCE;
    }
}

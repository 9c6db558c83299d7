/*
 * Builds a map from each virtual card id of the current region to the value that
 * App.lifecycleTracker.containsActiveVid returns for it. The map is then published in the view
 * model's cardStatusMapLiveData. The ids come from the "virtual-card-user-set" setting in the
 * regional virtual-card group chosen by Settings.regionGroupId and Settings.region. invoke builds
 * a fresh instance for the continuation and runs invokeSuspend once without suspending.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import ru.cyvezo.transport.App;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.utils.SettingsKeys;

import app.core.AppHelper;
import app.settings.Settings;

public final class VirtualCardUsersLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VirtualCardViewModel viewModel;

    public VirtualCardUsersLoader(VirtualCardViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object proxy, kotlin.coroutines.Continuation completion) {
        return new VirtualCardUsersLoader(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VirtualCardUsersLoader) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);

        final VirtualCardViewModel viewModel = this.viewModel;

        HashMap cardStatusMap = new HashMap<>();
        String value = Base64Codec.getStringSetting(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", null);
        // A missing setting gives an empty list, so an empty map is published; a repeated id keeps
        // only the last value put for it.
        List<String> vIdList = new ArrayList(value != null ? (Collection) u2.j_2.l1(value, new String[]{"|"}) : kotlin.collections.EmptyList.INSTANCE);
        // The loop has no try block, so an exception from containsActiveVid ends the job before
        // any map is published.
        for (String vId : vIdList) {
            AppHelper app = App.lifecycleTracker;
            Object cardActiveLiveData = app.containsActiveVid(vId);
            cardStatusMap.put(vId, cardActiveLiveData);
        }

        viewModel.cardStatusMapLiveData.setValue(cardStatusMap);

        return kotlin.Unit.INSTANCE;
    }
}

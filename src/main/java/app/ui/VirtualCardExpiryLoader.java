/*
 * Builds a map from each virtual card id of the current region to that card's expiry status, and
 * publishes it in the view model's expDateStatuses. The ids come from the "virtual-card-user-set"
 * setting of the regional virtual-card group for Settings.regionGroupId and Settings.region. For
 * each id, the card worker from the view model's appServices reads the expiry data, and
 * cardExpDateValid turns it into a VirtualCardExpDateStatus. invoke builds a fresh instance and
 * runs this once without suspending.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.utils.SettingsKeys;
import ru.cyvezo.transport.virtualcard.VirtualCardExpDateStatus;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;

import app.settings.Settings;

public final class VirtualCardExpiryLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VirtualCardViewModel viewModel;

    public VirtualCardExpiryLoader(VirtualCardViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object proxy, kotlin.coroutines.Continuation completion) {
        return new VirtualCardExpiryLoader(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VirtualCardExpiryLoader) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);

        VirtualCardViewModel viewModel = this.viewModel;

        HashMap<String, VirtualCardExpDateStatus> visualMap = new HashMap();
        String value = Base64Codec.getStringSetting(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", null);
        // The stored value and the separator "|" go to u2.j_2.l1, and the result is copied into a
        // new list. A missing setting gives an empty list, so no card is read and an empty map is
        // published.
        List<String> vIdList = new ArrayList(value != null ? (Collection) u2.j_2.l1(value, new String[]{"|"}) : kotlin.collections.EmptyList.INSTANCE);
        for (String vId : vIdList) {
            try {
                VirtualCipurseCardWorker cardWorker = viewModel.appServices.virtualCipurseCardWorker;
                String expDates = cardWorker.getCardExpdate(vId);
                VirtualCardExpDateStatus visual = cardWorker.cardExpDateValid(expDates);
                // An id whose read or check throws is left out, so the map can hold fewer entries
                // than vIdList. A repeated id keeps the status put last.
                visualMap.put(vId, visual);
            } catch (Exception unused) {
            }
        }

        // setValue replaces the whole map in one step and has to be called on the main thread.
        viewModel.expDateStatuses.setValue(visualMap);

        return kotlin.Unit.INSTANCE;
    }
}

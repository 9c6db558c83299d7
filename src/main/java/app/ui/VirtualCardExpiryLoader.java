package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.utils.SettingsKeys;
import ru.cyvezo.transport.virtualcard.VirtualCipurseCardWorker;

import app.settings.Settings;

/**
 * Coroutine body that maps each virtual card ID of the current region to whether cardExpDateValid
 * accepts that card's expiry date.
 */
public final class VirtualCardExpiryLoader extends h2.i_2 implements m2.p_2 {
    public final VirtualCardViewModel viewModel;

    public VirtualCardExpiryLoader(VirtualCardViewModel viewModel, f2.f_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final f2.f_2 create(Object proxy, f2.f_2 completion) {
        return new VirtualCardExpiryLoader(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VirtualCardExpiryLoader) create((v2.e0_2) scope, (f2.f_2) continuation)).invokeSuspend(b2.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);

        VirtualCardViewModel viewModel = this.viewModel;

        HashMap<String, Boolean> visualMap = new HashMap();
        // This reads the same setting and key as VirtualCardUsersLoader, so both maps are keyed by
        // the same IDs.
        String value = Base64Codec.getStringSetting(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", null);
        List<String> vIdList = new ArrayList(value != null ? (Collection) u2.j_2.l1(value, new String[]{"|"}) : c2.o_2.a_4);
        for (String vId : vIdList) {
            // A failure for one card skips only that ID. The map can then hold fewer entries than
            // the list, so a missing key is not the same as false.
            try {
                VirtualCipurseCardWorker cardWorker = viewModel.appServices.cardWorker;
                String expDates = cardWorker.getCardExpdate(vId);
                boolean visual = cardWorker.cardExpDateValid(expDates);
                visualMap.put(vId, visual);
            } catch (Exception unused) {
            }
        }

        // The map is handed over once, after all IDs are checked, even when it is empty.
        viewModel.cardVisualsLiveData.k(visualMap);

        return b2.n_2.a;
    }
}

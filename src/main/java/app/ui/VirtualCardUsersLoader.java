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

/**
 * Coroutine body that maps each virtual card ID stored for the current region to the value
 * containsActiveVid returns for it.
 */
public final class VirtualCardUsersLoader extends h2.i_2 implements m2.p_2 {
    public final VirtualCardViewModel viewModel;

    public VirtualCardUsersLoader(VirtualCardViewModel viewModel, f2.f_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final f2.f_2 create(Object proxy, f2.f_2 completion) {
        return new VirtualCardUsersLoader(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((VirtualCardUsersLoader) create((v2.e0_2) scope, (f2.f_2) continuation)).invokeSuspend(b2.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(result);

        final VirtualCardViewModel viewModel = this.viewModel;

        HashMap cardStatusMap = new HashMap<>();
        String value = Base64Codec.getStringSetting(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", null);
        // A null setting does not fail here. c2.o_2.a_4 is used instead, and the result is copied
        // into a new ArrayList.
        List<String> vIdList = new ArrayList(value != null ? (Collection) u2.j_2.l1(value, new String[]{"|"}) : c2.o_2.a_4);
        for (String vId : vIdList) {
            AppHelper app = App.app;
            Object cardActiveLiveData = app.containsActiveVid(vId);
            // A duplicate ID keeps a single key, and the last put wins.
            cardStatusMap.put(vId, cardActiveLiveData);
        }

        // The map is handed over once, after every ID is processed, and this happens even when it
        // is empty.
        viewModel.cardStatusMapLiveData.k(cardStatusMap);

        return b2.n_2.a;
    }
}

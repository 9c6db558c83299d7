package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import app.settings.Settings;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.utils.SettingsKeys;

/**
 * Coroutine body that maps each stored card id for the current region to its profile info. It has
 * no suspension point.
 */
public final class LoadCardProfilesCoroutine extends h2.i_2 implements m2.p_2 {
    public final VirtualCardViewModel viewModel;
    public LoadCardProfilesCoroutine(VirtualCardViewModel virtualCardViewModel2, f2.f_2 continuation2) {
        super(2, continuation2);
        this.viewModel = virtualCardViewModel2;
    }
    @Override
    public final f2.f_2 create(Object obj, f2.f_2 continuation2) {
        return new LoadCardProfilesCoroutine(this.viewModel, continuation2);
    }
    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        LoadCardProfilesCoroutine repository_Adapter = (LoadCardProfilesCoroutine) create((v2.e0_2) coroutineScope, (f2.f_2) continuation2);
        b2.n_2 unit = b2.n_2.a;
        repository_Adapter.invokeSuspend(unit);
        return unit;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        HashMap hashMap = new HashMap();

        // Card ids stored for the region, separated by "|"
        String string2 = LocalStatsStorage.getString(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", (String) null);

        // The list is copied before iterating, so the lookups run over a fixed snapshot of ids.
        Iterator it2 = new ArrayList<String>((string2 != null ? (Collection) u2.j_2.l1(string2, new String[]{"|"}) : c2.o_2.a_4)).iterator();
        while (it2.hasNext()) {
            String str = (String) it2.next();
            int cardProfileInfo = this.viewModel.appServices.cardManager.getCardProfileInfo(str);
            // A duplicate id keeps one map entry, and its later lookup overwrites the earlier one.
            hashMap.put(str, new Integer(cardProfileInfo));
        }

        // The whole map is handed over in one call after every lookup is done, rather than once
        // per card.
        this.viewModel.profileIdsLiveData.k(hashMap);
        return b2.n_2.a;
    }
}

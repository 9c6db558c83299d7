/*
 * A coroutine body that reads the card ids saved for the current region, asks the card worker for
 * each id's profile info and publishes the id-to-profile map on the view model. create copies the
 * view model into a new instance for each continuation. invoke runs invokeSuspend on that instance
 * directly, so the whole load finishes without suspending.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import app.settings.Settings;
import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.utils.SettingsKeys;

public final class LoadCardProfilesCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VirtualCardViewModel viewModel;
    public LoadCardProfilesCoroutine(VirtualCardViewModel virtualCardViewModel2, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = virtualCardViewModel2;
    }
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new LoadCardProfilesCoroutine(this.viewModel, continuation2);
    }
    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        LoadCardProfilesCoroutine repository_Adapter = (LoadCardProfilesCoroutine) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (kotlin.coroutines.Continuation) continuation2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        repository_Adapter.invokeSuspend(unit);
        return unit;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);
        // Keys are card ids; a repeated id keeps one entry, holding the value from its later
        // lookup.
        HashMap hashMap = new HashMap();

        // Card ids stored for the region, separated by "|"
        String string2 = LocalStatsStorage.getString(SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region), "virtual-card-user-set", (String) null);

        // With no stored string the list is empty, so an empty map is published below; the loop
        // iterates an ArrayList copy of the list.
        Iterator it2 = new ArrayList<String>((string2 != null ? (Collection) u2.j_2.l1(string2, new String[]{"|"}) : kotlin.collections.EmptyList.INSTANCE)).iterator();
        while (it2.hasNext()) {
            String str = (String) it2.next();
            int cardProfileInfo = this.viewModel.appServices.virtualCipurseCardWorker.getCardProfileInfo(str);
            hashMap.put(str, new Integer(cardProfileInfo));
        }

        // The whole map is set in one call after every id is looked up, not once per id.
        this.viewModel.profileIdsLiveData.setValue(hashMap);
        return kotlin.Unit.INSTANCE;
    }
}

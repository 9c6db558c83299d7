/*
 * Coroutine body that maps each saved virtual-card number to its visual info and publishes the map
 * on the view model. The numbers come from the regional settings group under the key
 * SaveVirtualCardUsersCoroutine writes, so both must agree on group and key. It never suspends;
 * invokeSuspend does all the work in one pass.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import ru.cyvezo.transport.fragment.VirtualCardViewModel;
import ru.cyvezo.transport.utils.SettingsKeys;
import app.settings.Settings;

public final class LoadVirtualCardsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda
    implements kotlin.jvm.functions.Function2<Object, Object, Object> {

  public final VirtualCardViewModel viewModel;

  public LoadVirtualCardsCoroutine(
      VirtualCardViewModel model, kotlin.coroutines.Continuation completion) {
    super(2, completion);
    this.viewModel = model;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
    return new LoadVirtualCardsCoroutine(this.viewModel, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    // invoke ignores the body's return value and always returns Unit.
    LoadVirtualCardsCoroutine coroutine =
        (LoadVirtualCardsCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    androidx.work.impl.utils.i_2.r0(result);
    HashMap map = new HashMap();
    // The group name depends on the current static region fields, so each region keeps its own
    // list; a missing key yields null.
    String value = Base64Codec.getString(
        SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
        "virtual-card-user-set", null);
    // Stored as a "|"-separated list of card numbers
    Collection cardNumbers =
        value != null
            ? (Collection) u2.j_2.l1(
                value, new String[]{"|"})
            : kotlin.collections.EmptyList.INSTANCE;
    // A duplicate number maps once, its later lookup replacing the earlier one; an empty or
    // missing list publishes an empty map.
    Iterator it = new ArrayList(cardNumbers).iterator();
    while (it.hasNext()) {
      String cardNumber = (String) it.next();
      map.put(
          cardNumber,
          this.viewModel.appServices.virtualCipurseCardWorker.getCardVisualInfo(
              cardNumber));
    }
    this.viewModel.cardNumbersLiveData.setValue(map);
    return kotlin.Unit.INSTANCE;
  }
}

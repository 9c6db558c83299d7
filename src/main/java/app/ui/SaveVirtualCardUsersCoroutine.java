/*
 * Coroutine body that stores the given card-number list under the regional virtual-card key, the
 * same group and key LoadVirtualCardsCoroutine reads back. It does all its work in one pass
 * without suspending.
 */
package app.ui;

import java.util.List;

import ru.cyvezo.transport.utils.SettingsKeys;
import app.settings.Settings;

public final class SaveVirtualCardUsersCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda
    implements kotlin.jvm.functions.Function2<Object, Object, Object> {

  public final List cardNumbers;

  public SaveVirtualCardUsersCoroutine(
      List cardNumbers, kotlin.coroutines.Continuation completion) {
    super(2, completion);
    this.cardNumbers = cardNumbers;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
    return new SaveVirtualCardUsersCoroutine(
        this.cardNumbers, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    SaveVirtualCardUsersCoroutine coroutine =
        (SaveVirtualCardUsersCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    androidx.work.impl.utils.i_2.r0(result);
    try {
      // The list goes to X0 with "|", the delimiter of the format the loader reads; the group name
      // follows the current static region fields.
      Base64Codec.putString(
          SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
          "virtual-card-user-set",
          c2.m_2.X0((Iterable) cardNumbers, "|", null, null, null, 62));
    } catch (Exception unused) {
    }
    return kotlin.Unit.INSTANCE;
  }
}

package app.ui;

import java.util.List;

import ru.cyvezo.transport.utils.SettingsKeys;
import app.settings.Settings;

/**
 * Writes the card numbers as one "|"-joined string under the same region key that
 * LoadVirtualCardsCoroutine reads.
 */
public final class SaveVirtualCardUsersCoroutine extends h2.i_2
    implements m2.p_2 {

  public final List cardNumbers;

  public SaveVirtualCardUsersCoroutine(
      List cardNumbers, f2.f_2 completion) {
    this.cardNumbers = cardNumbers;
    super(2, completion);
  }

  @Override
  public final f2.f_2 create(Object value, f2.f_2 completion) {
    return new SaveVirtualCardUsersCoroutine(
        this.cardNumbers, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    SaveVirtualCardUsersCoroutine coroutine =
        (SaveVirtualCardUsersCoroutine) create((v2.e0_2) scope, (f2.f_2) completion);
    b2.n_2 unit = b2.n_2.a;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    g2.a_2 coroutineSingletons =
        g2.a_2.COROUTINE_SUSPENDED;
    androidx.work.impl.utils.i_2.r0(result);
    try {
      // Card numbers must not contain "|", because the loader splits on it.
      PreferenceStore.putString(
          SettingsKeys.INSTANCE.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
          "virtual-card-user-set",
          c2.m_2.X0((Iterable) cardNumbers, "|", null, null, null, 62));
    } catch (Exception unused) {
    }
    return b2.n_2.a;
  }
}

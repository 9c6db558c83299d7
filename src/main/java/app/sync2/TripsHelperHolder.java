package app.sync2;

import account.Step;

/**
 * Держатель зависимости {@link Step}.
 *
 * @property tripsHelper Помощник для работы с поездками.
 */
public final class TripsHelperHolder {

    /**
     * Помощник для работы с поездками.
     */
    public final Step tripsHelper;

    /**
     * Создает экземпляр держателя зависимостей.
     *
     * @param tripsHelper Интерфейс API {@link Step}.
     */
    public TripsHelperHolder(Step tripsHelper) {
        androidx.work.impl.utils.futures.a_2.q(tripsHelper, "tripsHelper");
        // The field is final, so the Step reference given here cannot be replaced later.
        this.tripsHelper = tripsHelper;
    }
}

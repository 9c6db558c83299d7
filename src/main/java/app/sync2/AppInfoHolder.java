package app.sync2;

import account.ApiService2;

/**
 * Контейнер зависимости {@link ApiService2}.
 *
 * @property appHelper Интерфейс API для работы с информацией о приложении.
 */
public final class AppInfoHolder {

    /**
     * Интерфейс API для работы с информацией о приложении.
     */
    public final ApiService2 appHelper;

    /**
     * Создает экземпляр контейнера.
     *
     * @param appHelper Интерфейс API {@link ApiService2}.
     */
    public AppInfoHolder(ApiService2 appHelper) {
        androidx.work.impl.utils.futures.a_2.q(appHelper, "appHelper");
        // The field is final, so the ApiService2 reference set here cannot be swapped later.
        this.appHelper = appHelper;
    }
}

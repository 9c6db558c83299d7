package app.sync2;

import account.CardApi;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import ru.cyvezo.transport.api.models.operation.OperationItem;

/**
 * Держатель интерфейса API для операций с транспортными картами.
 *
 * @property operationsHelper Helper для выполнения операций.
 */
public final class OperationsRunner {

    /**
     * Интерфейс API для операций с транспортными картами.
     */
    public final CardApi operationsHelper;

    /**
     * Создает держатель зависимостей для операций.
     *
     * @param operationsHelper Интерфейс API для операций с картами.
     */
    public OperationsRunner(CardApi operationsHelper) {
        androidx.work.impl.utils.futures.a_2.q(operationsHelper, "operationsHelper");
        this.operationsHelper = operationsHelper;
    }

    /**
     * Запускает {@link OperationFetcher} на диспетчере IO.
     *
     * @param continuation Контекст корутины.
     * @return Результат {@link OperationFetcher} или COROUTINE_SUSPENDED.
     */
    public final Object runOperation(int accountId, Continuation<? super OperationItem> continuation) {
        // Unlike AuthCoordinator.syncAll, the result is returned unchanged, including
        // COROUTINE_SUSPENDED and the fetcher's own value.
        return androidx.work.impl.utils.i_2.u0(continuation, Dispatchers.getIO(), new OperationFetcher(this, accountId, null));
    }
}

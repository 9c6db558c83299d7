package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.settings.Settings;
import kotlin.Unit;

import ru.cyvezo.transport.cache.sync.SyncDao;
import ru.cyvezo.transport.cache.sync.SyncItemDB;

/**
 * Обертка для удобного использования {@link SyncDao}.
 * Предоставляет метод для вставки записей синхронизации.
 */
public final class SyncDao_Wrapper {

    /**
     * Экземпляр интерфейса доступа к данным.
     */
    public final SyncDao syncDao;

    /**
     * Создает экземпляр обертки.
     *
     * @param syncDao Базовый интерфейс {@link SyncDao}.
     */
    public SyncDao_Wrapper(SyncDao syncDao) {
        this.syncDao = syncDao;
    }

    /**
     * Создает и вставляет новую запись о синхронизации в базу данных.
     *
     * @param continuation Контекст корутины.
     * @return Unit или COROUTINE_SUSPENDED.
     */
    public final Object insertSyncItem(int method, String code, SuspendLambda continuation) {
        // The timestamp is the current time in milliseconds. SyncItemDB takes code before method,
        // the reverse of this method's parameter order.
        SyncItemDB item = new SyncItemDB(code, method, System.currentTimeMillis(), Settings.region, 0L);
        Object insert = this.syncDao.insertSync(item, continuation);
        // COROUTINE_SUSPENDED is handed back by identity so the caller suspends. Any other DAO
        // result is discarded and replaced by Unit.
        if (insert == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return insert;
        }
        return Unit.INSTANCE;
    }
}

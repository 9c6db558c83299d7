package app.ui

import app.sync2.SendItemsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel

/**
 * Передаёт список избранных карт в репозиторий.
 */
class FavoriteCardsSyncJob(
    private val viewModel: FavoriteCardsViewModel,
    private val cardList: List<String>
) {
    /**
     * Выполняет отправку списка в репозиторий на IO-диспатчере.
     */
    suspend fun run() {
        // Any exception, whether from reading the repository or from sending, is swallowed, so
        // run() returns normally either way.
        try {
            val repo = viewModel.cityExport.favoriteCardsRepository
            withContext(Dispatchers.IO) {
                SendItemsCoroutine(repo, cardList).run()
            }
        } catch (e: Exception) {
            // Ошибки игнорируются.
        }
    }
}

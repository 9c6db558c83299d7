package app.screens

import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.activity.CardWidgetConfigureActivity

class CardProfileLoader(
    private val activity: CardWidgetConfigureActivity,
    private val profileKey: String,
    private val resultRef: Ref.ObjectRef<Any?>
) {

    /**
     * The result goes out through resultRef. On an exception resultRef keeps its old value and the
     * exception propagates.
     */
    suspend fun load() {
        val cardProfileInfo = activity.getCardWorker().getCardProfileInfo(profileKey)
        val cardWorker = activity.getCardWorker()
        resultRef.element = cardWorker.getCardProfile(cardProfileInfo)
    }
}

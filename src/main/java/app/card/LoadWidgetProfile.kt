package app.card

import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.widget.CardWidget

/**
 * Resolves the card's profile id and stores the loaded profile in the captured [Ref].
 * Works on the worker of [CardWidget].
 */
class LoadWidgetProfile(
    private val widget: CardWidget,
    private val cardId: String,
    private val profileRef: Ref.ObjectRef<Any?>,
) {
    /**
     * The info lookup must finish before the profile load. The caller reads the result from
     * profileRef afterwards.
     */
    suspend fun invoke() {
        val info = widget.cardWorker.getCardProfileInfo(cardId)
        profileRef.element = widget.cardWorker.getCardProfile(info)
    }
}

package app.card

import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.widget.CardShortcutWidget

/**
 * Looks up the card's profile id and stores the loaded profile in the captured [Ref].
 * Works on the worker of the card shortcut widget.
 */
class LoadShortcutProfile(
    private val widget: CardShortcutWidget,
    private val cardId: String,
    private val profileRef: Ref.ObjectRef<Any?>
) {
    /**
     * The profile info must be fetched before the profile. The result is only visible through
     * profileRef once this returns.
     */
    suspend fun invoke() {
        val info = widget.cardWorker.getCardProfileInfo(cardId)
        profileRef.element = widget.cardWorker.getCardProfile(info)
    }
}

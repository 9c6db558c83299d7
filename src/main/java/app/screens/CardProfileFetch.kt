/*
 * Fetches profile info for the card id through the activity's card worker, converts that info into
 * a profile, and stores it in the caller's reference.
 */
package app.screens

import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.activity.CardWidgetShortcutConfigureActivity

class CardProfileFetch(
    private val activity: CardWidgetShortcutConfigureActivity,
    private val cardId: String,
    private val outResult: Ref.ObjectRef<Any?>
) {
    suspend operator fun invoke() {
        val info = activity.cardWorker.getCardProfileInfo(cardId)
        outResult.element = activity.cardWorker.getCardProfile(info)
    }
}

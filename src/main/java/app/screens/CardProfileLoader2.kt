/*
 * Resolves a card profile for an optional id: the id is force-unwrapped, so null throws before any
 * worker call; otherwise the info is fetched, converted and stored in the reference.
 */
package app.screens

import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.activity.CardWidgetShortcutConfigureActivity

class CardProfileLoader2(
    private val activity: CardWidgetShortcutConfigureActivity,
    private val profileId: String?,
    private val resultRef: Ref.ObjectRef<Any?>
) {
    suspend operator fun invoke() {
        val cardInfo = activity.cardWorker.getCardProfileInfo(profileId!!)
        resultRef.element = activity.cardWorker.getCardProfile(cardInfo)
    }
}

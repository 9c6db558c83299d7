/*
 * Resolves a card profile in two card-worker steps, from the key to the profile info and then to
 * the profile, and hands the result back through the shared reference.
 */
package app.screens

import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.activity.CardWidgetConfigureActivity

class CardProfileLoader(
    private val activity: CardWidgetConfigureActivity,
    private val profileKey: String,
    private val resultRef: Ref.ObjectRef<Any?>
) {

    suspend fun load() {
        val cardProfileInfo = activity.cardWorker.getCardProfileInfo(profileKey)
        val cardWorker = activity.cardWorker
        resultRef.element = cardWorker.getCardProfile(cardProfileInfo)
    }
}

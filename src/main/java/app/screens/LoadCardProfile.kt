/*
 * Looks up a card's profile info and then its profile through the activity's cardWorker, and
 * stores the result in profileRef for the caller to read.
 */
package app.screens

import kotlin.jvm.internal.Ref
import ru.cyvezo.transport.activity.CardWidgetConfigureActivity

class LoadCardProfile(private val activity: CardWidgetConfigureActivity, private val cardId: String?, private val profileRef: Ref.ObjectRef<Any?>) {

    suspend fun load() {
        // A null cardId throws at the !! before cardWorker is called.
        profileRef.element = activity.cardWorker.getCardProfile(
            activity.cardWorker.getCardProfileInfo(cardId!!))
    }

}

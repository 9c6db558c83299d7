/*
 * For a registered user, refreshes the status of every globally stored card, keeps or removes each
 * card by its status, selects one card, and then sets a regional flag. A failing status update
 * skips that card. A failing move or removal is ignored. A failure reading the list ends the pass
 * quietly, and the flag is still set.
 */
package app.sync2

import app.settings.Settings
import app.settings.SettingsStore
import ru.cyvezo.transport.utils.SettingsKeys

class CardSyncJob(private val cardService: CardManager) {
    suspend fun run() {
        if (Settings.isRegistered()) {
            try {
                val cards = cardService.cardStorage.getGlobalCardsList()
                var active = false
                var cardNumber = ""
                for (card in cards) {
                    val status = try {
                        cardService.updateCardStatus(card)
                    } catch (e: Exception) {
                        continue
                    }
                    try {
                        // Statuses 0 to 3 and 200 move the card to the user set, and 100 to 102
                        // remove it; any other status leaves it where it is.
                        when (status) {
                            0, 1, 2, 3, 200 -> {
                                cardService.cardStorage.moveCardToUserSet(card)
                                // Only the first card with status 200 gets selected
                                if (status == 200) {
                                    if (!active) {
                                        active = true
                                        cardNumber = card
                                    }
                                }
                            }
                            100, 101, 102 -> cardService.cardStorage.removeCard(card)
                        }
                    } catch (_: Exception) {}
                }
                // With cards A=3, B=200 and C=200, card B is selected after the loop ends.
                if (active) cardService.cardStorage.selectCard(cardNumber)
            } catch (_: Exception) {}
        }

        if (Settings.isRegistered()) {
            SettingsStore.setFlag(
                SettingsKeys.getRegionalVCardGroupName(Settings.regionGroupId, Settings.region),
                "virtual-card-user-local-check",
                true
            )
        }
    }
}

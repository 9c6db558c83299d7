/*
 * Returns the card profile for index, casting the owner's holder to CardApiService.
 */
package app.sync2

import account.CardApiService

class CallDelegate(
    private val owner: CardManager,
    private val index: Int
) {
    suspend operator fun invoke(): Any? {
        return (owner.cardApiHolder as CardApiService).loadCardProfile(index)
    }
}

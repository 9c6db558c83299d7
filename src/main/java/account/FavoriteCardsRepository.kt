/*
 * Wraps each favorite-card request (list, add, edit, remove, reorder) in the same session handling
 * before returning that request's response. Every method first calls
 * sessionHelper.ensureSession(true) and returns a status-only ApiResponse if that status is
 * nonzero; only then does it call its injected request object. If Settings reports a registered
 * user and the request returned status 6, the method calls sessionHelper.login() and, when that
 * returns status 0, calls itself again with the same arguments, so the new attempt starts again
 * from ensureSession. Any other result is returned unchanged.
 */
package account

import app.favorites.api.FavoriteCardAdder
import app.favorites.api.FavoriteCardEditor
import app.favorites.api.FavoriteCardRemover
import app.favorites.api.FavoriteCardsLoader
import app.favorites.api.FavoriteCardsReorderer
import app.settings.Settings
import ru.cyvezo.transport.api.models.ApiResponse

/**
 * Implements FavoriteCardsApi by handing each operation to one of five injected request objects,
 * while the shared sessionHelper provides both the session check that runs first and the re-login
 * used on status 6.
 */
class FavoriteCardsRepository(
    private val sessionHelper: SessionHelper,
    private val favoriteCardsListRequest: FavoriteCardsLoader,
    private val favoriteCardsOrderRequest: FavoriteCardsReorderer,
    private val favoriteCardAddRequest: FavoriteCardAdder,
    private val favoriteCardEditRequest: FavoriteCardEditor,
    private val favoriteCardRemoveRequest: FavoriteCardRemover
) : FavoriteCardsApi {

    override suspend fun addCard(cardId: String, position: Int?, cardName: String): ApiResponse<*> {

        // A nonzero status here ends the call before any card request is sent, and that status is
        // returned wrapped by ApiResponse.result.
        sessionHelper.ensureSession(true).let { response ->
            if (response.status != 0) {
                return ApiResponse.result(response.status)
            }
        }

        val result = favoriteCardAddRequest.addCard(cardId, position, cardName)

        // Status 6 for a registered user: log in again and repeat the request
        if (Settings.isRegistered() && result.status == 6) {
            // If login fails, the caller gets the login status instead of the status 6 result from
            // the add request.
            sessionHelper.login().let { loginResult ->
                if (loginResult.status != 0) {
                    return ApiResponse.result(loginResult.status)
                }
            }

            // The retry runs the whole method again, so ensureSession is checked before the second
            // add, and position and cardName are passed through unchanged.
            return addCard(cardId, position, cardName)
        } else {
            // Reached for status 0, for any status other than 6, or for status 6 when the user is
            // not registered.
            return result
        }
    }

    override suspend fun editCard(cardId: String, position: Int?, cardName: String): ApiResponse<*> {

        sessionHelper.ensureSession(true).let { response ->
            if (response.status != 0) {
                return ApiResponse.result(response.status)
            }
        }

        val result = favoriteCardEditRequest.editCard(cardId, position, cardName)

        if (Settings.isRegistered() && result.status == 6) {
            sessionHelper.login().let { loginResult ->
                if (loginResult.status != 0) {
                    return ApiResponse.result(loginResult.status)
                }
            }

            return editCard(cardId, position, cardName)
        } else {
            return result
        }
    }

    override suspend fun getFavoriteCards(): ApiResponse<*> {

        sessionHelper.ensureSession(true).let { response ->
            if (response.status != 0) {
                return ApiResponse.result(response.status)
            }
        }

        val result = favoriteCardsListRequest.loadCards()

        if (Settings.isRegistered() && result.status == 6) {
            sessionHelper.login().let { loginResult ->
                if (loginResult.status != 0) {
                    return ApiResponse.result(loginResult.status)
                }
            }

            return getFavoriteCards()
        } else {
            return result
        }
    }


    override suspend fun removeCard(cardId: String): ApiResponse<*> {

        sessionHelper.ensureSession(true).let { response ->
            if (response.status != 0) {
                return ApiResponse.result(response.status)
            }
        }

        val result = favoriteCardRemoveRequest.removeCard(cardId)

        if (Settings.isRegistered() && result.status == 6) {
            sessionHelper.login().let { loginResult ->
                if (loginResult.status != 0) {
                    return ApiResponse.result(loginResult.status)
                }
            }

            return removeCard(cardId)
        } else {
            return result
        }
    }

    override suspend fun reorderCards(cardsIds: List<String>): ApiResponse<*> {

        sessionHelper.ensureSession(true).let { response ->
            if (response.status != 0) {
                return ApiResponse.result(response.status)
            }
        }

        val result = favoriteCardsOrderRequest.reorderCards(cardsIds)

        if (Settings.isRegistered() && result.status == 6) {
            sessionHelper.login().let { loginResult ->
                if (loginResult.status != 0) {
                    return ApiResponse.result(loginResult.status)
                }
            }

            return reorderCards(cardsIds)
        } else {
            return result
        }
    }
}

/*
 * Loads the FAQ list and single FAQ items, each first checking the session through ensureSession
 * without forcing and returning any non-zero session status as the result. When the user is
 * registered and a request answers status 6, it logs in again and, if that login returns 0, calls
 * the same method again, which repeats the session check and the request. With SessionHelper, an
 * unregistered user passes the check with status 0 even without stored session values.
 */
package account

import app.faq.FaqDetailSource
import app.faq.FaqListRequest
import app.settings.SettingsStore
import ru.cyvezo.transport.api.models.ApiResponse
import ru.cyvezo.transport.api.models.faq.FaqListResponseData
import ru.cyvezo.transport.api.models.faq.FaqResponseData

/**
 * Reads FAQ data. When registered and a request returns status 6, logs in
 * again and retries.
 */
class FaqRepository(
    private val sessionHelper: SessionHelper2,
    private val faqListRequest: FaqListRequest,
    private val faqRequest: FaqDetailSource,
) : FaqLoader {
    /** Loads the FAQ list. */
    override suspend fun loadFaqList(): ApiResponse<FaqListResponseData> {
        val session = sessionHelper.ensureSession(force = false)
        if (session.status != 0) return ApiResponse.result(session.status)
        val first = faqListRequest.fetchFaqList()
        // Unregistered callers get a status 6 response back unchanged, because no login is
        // attempted for them.
        if (SettingsStore.isRegistered() && first.status == 6) {
            val relogin = sessionHelper.login()
            if (relogin.status != 0) return ApiResponse.result(relogin.status)
            // A failed re-login ends the chain with the login's status; otherwise the recursive
            // call runs the whole sequence again.
            return loadFaqList()
        }
        return first
    }

    override suspend fun loadFaq(itemId: Int): ApiResponse<FaqResponseData> {
        val session = sessionHelper.ensureSession(force = false)
        if (session.status != 0) return ApiResponse.result(session.status)
        val first = faqRequest.fetchFaqQuestion(itemId)
        if (SettingsStore.isRegistered() && first.status == 6) {
            val relogin = sessionHelper.login()
            if (relogin.status != 0) return ApiResponse.result(relogin.status)
            return loadFaq(itemId)
        }
        return first
    }
}

package app.sync2

import app.errors.ApiException
import app.auth.SignupRequestSourceImpl

/**
 * Submits the given token and fails on a non-zero response status.
 */
class SubmitStringRequestCall(
    private val repository: AuthCoordinator,
    private val token: String,
) {
    suspend fun run() {
        // The cast throws ClassCastException unless the signup request is SignupRequestSourceImpl.
        val source = repository.signupHelper.signupRequest as SignupRequestSourceImpl
        val response = source.requestSignup(token)
        // Any non-zero status fails the call with that status code.
        if (response.status != 0) throw ApiException(response.status)
    }
}

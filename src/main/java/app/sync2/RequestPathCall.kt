/*
 * Confirms a signup with the stored request path and logs in only when the confirmation returns
 * status 0. A nonzero status from either step is thrown as ApiException carrying that status.
 */
package app.sync2

import account.LoginRepository
import app.auth.SignupRepositoryImpl
import app.errors.ApiException

class RequestPathCall(private val authRepo: AuthCoordinator, private val requestPath: String) {

    suspend fun run() {
        val confirmResponse = (authRepo.signupHelper.getSignupConfirmRequest() as SignupRepositoryImpl).signup(requestPath)
        
        if (confirmResponse.status == 0) {
            val loginResponse = (authRepo.loginHelper as LoginRepository).login()
            
            if (loginResponse.status != 0) {
                throw ApiException(loginResponse.status)
            }
        } else {
            throw ApiException(confirmResponse.status)
        }
    }
}

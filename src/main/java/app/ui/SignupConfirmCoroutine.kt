/*
 * Confirms a signup code. It ignores null or non-four-character codes, flags loading, clears the
 * error, and sends the code. A non-zero status becomes an ApiException; success posts
 * successConfirmLive. Failures, reported only while the scope is active, clear loading and go to
 * auth, server or generic error fields.
 */
package app.ui

import app.errors.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import org.spongycastle.jcajce.provider.digest.a_2
import ru.cyvezo.transport.fragment.SignupConfirmFragmentViewModel

suspend fun SignupConfirmCoroutine(code: String?, vm: SignupConfirmFragmentViewModel, scope:CoroutineScope) {


    var tt = code
        if (tt==null){
            return
        }

    // "123" or "12345" returns without posting any state.
    if (tt?.length != 4) {
        return
    }
    try {
        vm.siginupLoadLive.postValue(true)
        vm.signupErrorLive.postValue(false)

        val response = vm.workerContainer.authCoordinator.signupHelper.signupConfirmRequest.signup(tt)
        if (response.status != 0) throw ApiException(response.status)
        vm.successConfirmLive.postValue(true)
    } catch (e: Exception) {
        // A cancelled scope posts nothing, leaving the loading flag true.
        if (scope.isActive) {
            vm.siginupLoadLive.postValue(false)

            if (e is ApiException && e.code == 4) {
                vm.isErrorAuth.postValue(true)

            } else if (e is ApiException && e.code >= 100 && e.code < 200) {
                vm.serverErrorLive.postValue(e.code)

            } else {
                vm.signupErrorLive.postValue(true)

                a_2.r(e, true, vm.errorBubbleLive)
            }

        }

    }

}

package app.sync2;

import account.LoginApi;
import account.SignupRequests;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;

/**
 * Координатор процессов авторизации.
 *
 * @property loginHelper Helper для операций входа.
 * @property signupHelper Helper для операций регистрации.
 */
public final class AuthCoordinator {

    /**
     * Helper для операций входа.
     */
    public final LoginApi loginHelper;

    /**
     * Helper для операций регистрации.
     */
    public final SignupRequests signupHelper;

    /**
     * Создает новый координатор авторизации.
     *
     * @param loginHelper Helper API для входа.
     * @param signupHelper Helper API для регистрации.
     */
    public AuthCoordinator(LoginApi loginHelper, SignupRequests signupHelper) {
        androidx.work.impl.utils.futures.a_2.q(loginHelper, "loginHelper");
        androidx.work.impl.utils.futures.a_2.q(signupHelper, "signupHelper");
        // Both helpers go through the same check before either field is assigned.
        this.loginHelper = loginHelper;
        this.signupHelper = signupHelper;
    }

    /**
     * Запускает {@link ApiStatusCheckCoroutine} на диспетчере IO.
     *
     * @param continuation Контекст выполнения корутины.
     * @return Unit или COROUTINE_SUSPENDED.
     */
    public final Object syncAll(Continuation continuation) {
        Object result = androidx.work.impl.utils.i_2.u0(continuation, Dispatchers.getIO(), new ApiStatusCheckCoroutine(this, null));
        // COROUTINE_SUSPENDED is passed back by identity so the caller suspends. Any other result
        // is dropped and replaced by Unit, so callers never see the coroutine's own value.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}

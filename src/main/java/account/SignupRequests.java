/*
 * Groups a SignupRequestSource and a SignupRepository, both fixed at construction; only the
 * repository has a getter, the source is read from its public field.
 */
package account;

import androidx.work.impl.utils.futures.a_2;
import app.auth.SignupRepository;
import app.auth.SignupRequestSource;

public final class SignupRequests {
   public final SignupRequestSource signupRequest;
   public final SignupRepository signupConfirmRequest;

   public SignupRequests(SignupRequestSource signupRequest, SignupRepository signupConfirmRequest) {
      a_2.q(signupRequest, "signupRequest");
      a_2.q(signupConfirmRequest, "signupConfirmRequest");
      this.signupRequest = signupRequest;
      this.signupConfirmRequest = signupConfirmRequest;
   }

   /**
    * Returns the constructor's reference; the field is final, so every call gives the same object.
    */
   public final SignupRepository getSignupConfirmRequest() {
      return signupConfirmRequest;
   }
}

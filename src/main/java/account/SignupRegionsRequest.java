/*
 * Wraps a single RegionsListRequest passed in at construction; the final field keeps that
 * reference fixed afterwards.
 */
package account;

import androidx.work.impl.utils.futures.a_2;
import request.RegionsListRequest;

public final class SignupRegionsRequest {
   public final RegionsListRequest regionsListRequest;

   public SignupRegionsRequest(RegionsListRequest regionsListRequest) {
      a_2.q(regionsListRequest, "regionsListRequest");
      this.regionsListRequest = regionsListRequest;
   }
}

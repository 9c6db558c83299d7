/*
 * Holds a suspended TripsRepositoryImpl.getTrips call, saving one string and the owner;
 * invokeSuspend stores the incoming value and calls getTrips again with itself.
 */
package account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class GetTripsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public TripsRepositoryImpl savedOwner;
   public String savedString;
   public final TripsRepositoryImpl owner;

   public GetTripsContinuation(TripsRepositoryImpl owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= -2147483648;
      // Whatever getTrips returns is handed to the base class, which pauses again on the
      // suspension marker or completes otherwise.
      return this.owner.getTrips(null, this);
   }
}

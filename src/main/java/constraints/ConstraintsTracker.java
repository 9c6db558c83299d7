/*
 * Holds the logging tag for work constraint tracking, computed once at class load, and starts
 * tracking. track creates a job, hands the dispatcher, that job and a new
 * TrackConstraintsContinuation for the dao, database and listener to a helper, and returns the
 * same job to the caller.
 */
package constraints;

import d1.v_2;

import app.bridge.r_2;

import app.jobs.b1_2;
import app.jobs.k1;

public abstract class ConstraintsTracker {
  private static final String TAG;

  static {
    String tagWithPrefix = v_2.c("WorkConstraintsTracker");
    androidx.work.impl.utils.futures.a_2.o(tagWithPrefix, "tagWithPrefix(\"WorkConstraintsTracker\")");

    TAG = tagWithPrefix;
  }

  public static final String getTag() {
    return TAG;
  }

  /**
   * database is the only argument not null-checked here, so a null database reaches the
   * continuation unchanged.
   */
  public static final k1 track(w0.e_2 dao, r_2 database, b1_2 dispatcher, ConstraintsListener listener) {
    androidx.work.impl.utils.futures.a_2.q(dao, "<this>");
    androidx.work.impl.utils.futures.a_2.q(dispatcher, "dispatcher");
    androidx.work.impl.utils.futures.a_2.q(listener, "listener");
    k1 job = androidx.work.impl.utils.i_2.c();
    androidx.work.impl.utils.i_2.X(
        androidx.work.impl.utils.i_2.b(androidx.work.impl.utils.i_2.e0(dispatcher, job)),
        null,
        0,
        new TrackConstraintsContinuation(dao, database, listener, null),
        3);
    return job;
  }

}

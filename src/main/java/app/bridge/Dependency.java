/*
 * Immutable link stating that the work spec workSpecId depends on prerequisiteId; only
 * prerequisiteId is passed to a_2.q on construction.
 */
package app.bridge;

import androidx.work.impl.utils.futures.a_2;

public final class Dependency {
    public final String workSpecId;

    public final String prerequisiteId;

    public Dependency(String workSpecId, String prerequisiteId) {
        a_2.q(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}

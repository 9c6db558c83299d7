/*
 * Immutable key made of a work spec id and a generation number. equals and hashCode cover both
 * fields, so two ids that differ only in generation are distinct keys.
 */
package app.bridge;

import androidx.work.impl.utils.futures.a_2;

import app.core.MessageFormatter;

public final class WorkGenerationalId {
    public final String workSpecId;

    public final int generation;

    public WorkGenerationalId(String workSpecId2, int generation2) {
        a_2.q(workSpecId2, "workSpecId");
        this.workSpecId = workSpecId2;
        this.generation = generation2;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof WorkGenerationalId)) {
            return false;
        }
        WorkGenerationalId other = (WorkGenerationalId)that;
        return a_2.c(this.workSpecId, other.workSpecId) ? generation == other.generation : false;
    }

    @Override
    public final int hashCode() {
        // For example, with generation 2 the hash is h*31 + 2, where h is the id's hash; int
        // overflow wraps.
        return workSpecId.hashCode() * 31 + generation;
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("WorkGenerationalId(workSpecId=");
        b.append(this.workSpecId);
        b.append(", generation=");
        return MessageFormatter.appendAndClose(b, this.generation, ')');
    }
}
